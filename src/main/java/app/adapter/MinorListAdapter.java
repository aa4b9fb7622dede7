/*
 * Lists strings with a check icon on one row, and indents every row after the first by 25dp.
 */
package app.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import evnotro.vip.android.R;
import evnotro.vip.android.utils.ScreenUtils;
import evnotro.yuyh.easyadapter.abslistview.AbsListAdapter;
import evnotro.yuyh.easyadapter.abslistview.ListViewHolder;

public class MinorListAdapter extends AbsListAdapter<String> {

    /**
     * Starts at 0, so the first row shows the check icon until setCheckedPosition changes it.
     */
    private int checkedPosition = 0;

    public MinorListAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_minor_list);
    }

    @Override
    public void convert(ListViewHolder holder, int position, String item) {

        holder.setText(R.id.tvMinorItem, item);

        if (checkedPosition == position)
            holder.setVisible(R.id.ivMinorChecked, true);
        else
            holder.setVisible(R.id.ivMinorChecked, false);

        // Indent every item after the first one, and reset the first, whose view may be recycled
        TextView tv = (TextView) holder.getView(R.id.tvMinorItem);
        // The cast requires the text view's parent in item_minor_list to be a RelativeLayout.
        RelativeLayout.LayoutParams leftMarginParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        leftMarginParams.leftMargin = position != 0 ? ScreenUtils.dpToPxInt(25.0F) : 0;
        tv.setLayoutParams(leftMarginParams);
    }

    public void setCheckedPosition(int position) {
        this.checkedPosition = position;
        // The check can move to any row, so the whole list is redrawn rather than a single item.
        notifyDataSetChanged();
    }
}
