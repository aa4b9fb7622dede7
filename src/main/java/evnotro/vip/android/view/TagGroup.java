/*
 * Builds one rounded, coloured TextView per tag and places the tags in rows the way text wraps.
 * setTags replaces the children, then onMeasure and onLayout walk them with the same row-breaking
 * test, so the measured size matches where the tags are placed. Clicks go to the single listener
 * field.
 */
package evnotro.vip.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags as small coloured labels, laid out left to right and wrapped onto new rows.
 */
public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener listener;
    private final int spacing;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels, truncated; it sets the gap between tags and between rows, and scaled,
        // each tag's padding, corner radius and stroke.
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shown tags; colors.get(i) colours tags[i].
     */
    public void setTags(List<TagColorPicker> colors, String[] tags) {
        // Old tags go first; colors needs at least tags.length entries, or get throws.
        removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            final String tag = tags[i];
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextSize(12);
            view.setPadding(2 * spacing, spacing / 2, 2 * spacing, spacing / 2);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(2 * spacing);
            background.setColor(colors.get(i).backgroundColor);
            // The stroke is at least 1 px: at density 3, spacing 12 gives 1 + 3 = 4 px.
            background.setStroke(1 + spacing / 4, colors.get(i).borderColor);
            view.setBackground(background);
            view.setTextColor(colors.get(i).textColor);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setTags still gets
                    // clicks.
                    if (listener != null) listener.onTagClick(tag);
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A tag may be as wide as the row but no wider; its height is free.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // Breaks only when the row already holds a tag, so the first tag of a row is never
            // pushed down and no empty row is counted.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x carries a trailing gap after each tag; subtracting it gives the row's real width.
            // With maxWidth 300, spacing 12 and tags 100, 120, 90: x goes to 112, then 244; 244 +
            // 90 > 300, so the 90 starts row two and width stays 232.
            width = Math.max(width, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the last row's top plus that row's height; resolveSize then fits both sizes to
        // the parent's spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children keep their sizes from onMeasure; this walk only places them, offset by padding.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
