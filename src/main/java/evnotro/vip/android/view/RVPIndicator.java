/*
 * Builds one equal-width TextView per title and ties them to a ViewPager in both directions.
 * Tapping a title switches the page, and a page change recolours the titles. Calling setTitles
 * again detaches the listener from the previous pager first, so only the current pager drives the
 * highlight.
 */
package evnotro.vip.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Row of tab titles above a ViewPager; the current page's title is highlighted, a tap changes page.
 */
public class RVPIndicator extends LinearLayout {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    public RVPIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(List<String> titles, ViewPager pager) {
        if (viewPager != null && pageListener != null) {
            // Removing the old listener stops a previously bound pager from recolouring the new
            // titles.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int page = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setText(titles.get(i));
            tv.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Weight 1 with width 0 gives every title an equal share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        };
        pager.addOnPageChangeListener(pageListener);
        // Marks the pager's current page at once, since onPageSelected fires only on later
        // changes.
        highlight(pager.getCurrentItem());
    }

    /**
     * Every child is a TextView added in setTitles; the title at position turns red and the rest
     * turn grey.
     */
    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.RED : Color.GRAY);
        }
    }
}
