/*
 * Fills a list of reading-theme backgrounds and marks exactly one position as selected. select
 * changes the marked position and redraws the whole list, so only one row shows the check mark at
 * a time.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;

import java.util.List;

import booklist.ImageLoader;

import model.ReadTheme;

import evnotro.vip.android.R;
import evnotro.yuyh.easyadapter.abslistview.AbsListAdapter;
import evnotro.yuyh.easyadapter.abslistview.ListViewHolder;

import app.util2.Logger;

public class ReadThemeAdapter extends AbsListAdapter<ReadTheme> {
    /**
     * Position of the marked theme; no row matches when it lies outside the list, so then nothing
     * shows as selected.
     */
    private int selected = 0;

    public ReadThemeAdapter(Context context, List<ReadTheme> data, int selected) {
        super(context, data, R.layout.item_read_theme);
        this.selected = selected;
    }

    /**
     * For select(2) the full refresh shows the mark on row 2 only and clears it from the row
     * marked before.
     */
    public void select(int pos) {
        selected = pos;
        Logger.i("curtheme=" + selected);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ListViewHolder holder, int position, ReadTheme readTheme) {
        // A null item leaves the recycled row as it was.
        if (readTheme == null) {
            return;
        }
        ImageLoader.load(readTheme.theme, holder.getView(R.id.ivThemeBg));
        if (selected == position) {
            holder.setVisible(R.id.ivSelected, true);
        } else {
            holder.setVisible(R.id.ivSelected, false);
        }

    }
}
