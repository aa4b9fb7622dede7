// Stand-in for the BadgeView library (q.rorbin.badgeview.QBadgeView, not served): a count badge bound to a
// view, drawn in the target's overlay at the badge gravity (an empty text draws a dot, null draws nothing).
// Unlike the library it does not re-parent the target, so targets inside menus stay where they are.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mark = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (target != null) drawBadge(canvas, target.getWidth(), target.getHeight());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private View target;
    private String text;
    private int backgroundColor = 0xFFE84E40;
    private int textColor = Color.WHITE;
    private float textSize = px(11, TypedValue.COMPLEX_UNIT_SP);
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX = px(1, TypedValue.COMPLEX_UNIT_DIP);
    private float offsetY = offsetX;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View view) {
        if (view != target) {
            if (target != null) target.getOverlay().remove(mark);
            target = view;
            target.getOverlay().add(mark);
        }
        return refresh();
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        return refresh();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        return refresh();
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textColor = color;
        return refresh();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size;
        return refresh();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // This stub stores any gravity as given; the library accepts only start, center or end
        // combined with top, center or bottom, and throws IllegalStateException for other values.
        this.gravity = gravity;
        return refresh();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        this.offsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        return refresh();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refresh();
    }

    private Badge refresh() {
        if (target != null) target.invalidate();
        return this;
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (getVisibility() != VISIBLE || text == null) return;
        paint.setTextSize(textSize);
        float h = text.isEmpty() ? textSize * 0.6f : textSize * 1.5f;
        float w = text.isEmpty() ? h : Math.max(h, paint.measureText(text) + h * 0.6f);
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? offsetX
                : horizontal == Gravity.RIGHT ? width - offsetX - w : (width - w) / 2;
        float top = vertical == Gravity.TOP ? offsetY
                : vertical == Gravity.BOTTOM ? height - offsetY - h : (height - h) / 2;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(left, top, left + w, top + h, h / 2, h / 2, paint);
        if (!text.isEmpty()) {
            paint.setColor(textColor);
            canvas.drawText(text, left + w / 2, top + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
