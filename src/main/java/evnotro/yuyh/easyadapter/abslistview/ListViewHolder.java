/*
 * Keeps one ListView row and the children found in it, so AbsListAdapter reuses both when the row
 * is recycled; setters return this for chaining.
 */
package evnotro.yuyh.easyadapter.abslistview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row of an {@link AbsListAdapter}, kept as the row view's tag; caches child views by id.
 */
public class ListViewHolder {
    final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    ListViewHolder(View itemView) {
        this.itemView = itemView;
        // Stored as the tag so the adapter can get this holder back from a recycled row.
        itemView.setTag(this);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ListViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ListViewHolder setVisible(int viewId, boolean visible) {
        // false means GONE, so the hidden view takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
