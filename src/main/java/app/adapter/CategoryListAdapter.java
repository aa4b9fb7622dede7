package app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import base.BaseItemAdapter;
import base.ItemViewHolder;
import listener.ItemClickListener;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.CategoryList;

public class CategoryListAdapter extends BaseItemAdapter<CategoryList.CategoryItem> {
    private ItemClickListener listener;

    public CategoryListAdapter(Context context, List<CategoryList.CategoryItem> items, ItemClickListener listener) {
        super(context, items, R.layout.item_top_category_list);
        this.listener = listener;
    }

    @Override
    protected void bindItem(final ItemViewHolder holder, final int position, final CategoryList.CategoryItem item) {
        holder.setText(R.id.tvName, item.name)
                .setText(R.id.tvBookCount, String.format(context.getString(R.string.category_book_count), item.bookCount));
        // The position is captured at bind time. The listener must be non-null, since it is called
        // unchecked.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
