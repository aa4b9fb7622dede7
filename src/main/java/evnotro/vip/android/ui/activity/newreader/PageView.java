package evnotro.vip.android.ui.activity.newreader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import evnotro.vip.android.bean.Recommend;

/**
 * The reader's page. Taps on the right (bottom in scroll mode) or swipes to the left (up) turn to
 * the next page, the opposite side to the previous one, the centre opens the menu. The turn is
 * animated after the page mode: the old page is peeled (simulation), pushed off over the new one
 * (cover), slid sideways (slide) or upward (scroll) together with it, or replaced at once (none).
 */
public class PageView extends View {

    public interface TouchListener {
        /** Called when a touch starts; false drops that gesture. */
        boolean onTouch();

        void onPrevPage();

        void onNextPage();

        void onCenterClick();

        /** Called when a turn is asked for past the first or last page of the book. */
        void cancel();
    }

    private ReadSettingListener pageLoader;
    private TouchListener touchListener;
    private PageMode pageMode = PageMode.COVER;
    private final int touchSlop;
    private float downX, downY;
    private boolean ignoreGesture;
    /** The page turned away from, drawn over or beside the new one while the turn runs. */
    private Bitmap oldPage;
    private boolean forward;
    private float progress;
    private ValueAnimator animator;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ReadSettingListener initPageLoader(Recommend.RecommendBooks book) {
        pageLoader = new ReadSettingListener(this, book);
        return pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageLoader != null) pageLoader.onSizeChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                ignoreGesture = touchListener != null && !touchListener.onTouch();
                break;
            case MotionEvent.ACTION_UP:
                if (ignoreGesture || pageLoader == null) break;
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                boolean vertical = pageMode == PageMode.SCROLL;
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    float x = event.getX(), y = event.getY();
                    int w = getWidth(), h = getHeight();
                    if (x > w / 3f && x < w * 2 / 3f && y > h / 3f && y < h * 2 / 3f) {
                        if (touchListener != null) touchListener.onCenterClick();
                    } else {
                        turnPage(vertical ? y > h / 2f : x > w / 2f);
                    }
                } else {
                    turnPage(vertical ? dy < 0 : dx < 0);
                }
                break;
        }
        return true;
    }

    private void turnPage(boolean next) {
        Bitmap snapshot = null;
        if (pageMode != PageMode.NONE && getWidth() > 0 && getHeight() > 0) {
            snapshot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            pageLoader.drawPage(new Canvas(snapshot));
        }
        boolean moved = next ? pageLoader.skipToNextPage() : pageLoader.skipToPrePage();
        if (!moved) {
            if (touchListener != null) touchListener.cancel();
            return;
        }
        if (touchListener != null) {
            if (next) touchListener.onNextPage();
            else touchListener.onPrevPage();
        }
        if (snapshot == null) return;
        if (animator != null) animator.cancel();
        oldPage = snapshot;
        forward = next;
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            if (progress >= 1f) oldPage = null;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageLoader == null) return;
        if (oldPage == null) {
            pageLoader.drawPage(canvas);
            return;
        }
        int w = getWidth(), h = getHeight();
        float dir = forward ? -1 : 1;
        switch (pageMode) {
            case SLIDE:
            case SCROLL:
                boolean v = pageMode == PageMode.SCROLL;
                float shift = dir * progress * (v ? h : w);
                float newShift = shift - dir * (v ? h : w);
                canvas.drawBitmap(oldPage, v ? 0 : shift, v ? shift : 0, null);
                canvas.save();
                canvas.translate(v ? 0 : newShift, v ? newShift : 0);
                pageLoader.drawPage(canvas);
                canvas.restore();
                break;
            case SIMULATION:
                // Forward the old page is peeled back from its right edge; backward the new page
                // is unrolled over the old one from the left.
                if (forward) {
                    pageLoader.drawPage(canvas);
                    canvas.save();
                    canvas.clipRect(0, 0, w * (1 - progress), h);
                    canvas.drawBitmap(oldPage, 0, 0, null);
                    canvas.restore();
                } else {
                    canvas.drawBitmap(oldPage, 0, 0, null);
                    canvas.save();
                    canvas.clipRect(0, 0, w * progress, h);
                    pageLoader.drawPage(canvas);
                    canvas.restore();
                }
                break;
            default:
                // COVER: forward the old page slides off over the new one; backward the new page
                // slides in over the old one.
                if (forward) {
                    pageLoader.drawPage(canvas);
                    canvas.drawBitmap(oldPage, -progress * w, 0, null);
                } else {
                    canvas.drawBitmap(oldPage, 0, 0, null);
                    canvas.save();
                    canvas.translate(-(1 - progress) * w, 0);
                    pageLoader.drawPage(canvas);
                    canvas.restore();
                }
                break;
        }
    }
}
