/*
 * Builds one equal-width drop-down per inner list of titles. Each drop-down first shows its first
 * title with a ▾ mark. Picking an entry from its popup menu updates that label and reports the
 * drop-down's index, the entry's position and its title to the listener set by
 * setOnSelectListener.
 */
package evnotro.vip.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.List;

/**
 * Filter bar of the community boards: one drop-down per list of titles, showing the chosen title.
 */
public class SelectionLayout extends LinearLayout {
    private OnSelectListener listener;

    public interface OnSelectListener {
        /**
         * index is which drop-down changed; position is the entry's place within that drop-down's
         * list.
         */
        void onSelect(int index, int position, String title);
    }

    public SelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Each inner list must have at least one title, because the first one becomes the initial
     * label.
     */
    public void setData(List<List<String>> data) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            final List<String> titles = data.get(i);
            final TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setText(titles.get(0) + " ▾");
            tv.setOnClickListener(v -> {
                PopupMenu menu = new PopupMenu(getContext(), tv);
                // Each item's id and order are its position in the list, so getItemId returns that
                // position.
                for (int j = 0; j < titles.size(); j++) menu.getMenu().add(0, j, j, titles.get(j));
                menu.setOnMenuItemClickListener(item -> {
                    tv.setText(item.getTitle() + " ▾");
                    // No listener set means the label still changes but nothing is reported.
                    if (listener != null) listener.onSelect(index, item.getItemId(), item.getTitle().toString());
                    return true;
                });
                menu.show();
            });
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
