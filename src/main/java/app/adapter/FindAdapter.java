/*
 * Binds each FindItem's title and icon resource to a row, and forwards row taps to the listener
 * with the position and the item itself.
 */
package app.adapter;

import android.content.Context;

import java.util.List;

import base.BaseItemAdapter;
import base.ItemViewHolder;
import model.FindItem;
import listener.ItemClickListener;
import evnotro.vip.android.R;

public class FindAdapter extends BaseItemAdapter<FindItem> {

    private ItemClickListener listener;

    public FindAdapter(Context context, List<FindItem> datas, ItemClickListener listener) {
        super(context, datas, R.layout.item_find);
        this.listener = listener;
    }

    @Override
    protected void convert(final ItemViewHolder holder, final int position, final FindItem category) {
        holder.setText(R.id.tvTitle, category.getTitle()).setImageResource(R.id.ivIcon, category.getIcon());

        holder.setOnItemViewClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The whole row view is passed, not the child that received the tap.
                listener.onItemClick(holder.getItemView(), position, category);
            }
        });
    }
}
