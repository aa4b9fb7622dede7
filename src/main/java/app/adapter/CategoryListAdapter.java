/*
 * Binds category rows from a list that may mix two item types. A BookCategories.Categories row
 * shows only its name, with the count view hidden. Any other item is cast to
 * CategoryList.CategoryItem and shows its name plus a formatted book count. Every row sends taps
 * to the listener passed to the constructor, along with the row view, its position and the item.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import base.BaseItemAdapter;
import base.ItemViewHolder;
import listener.ItemClickListener;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookCategories;
import evnotro.vip.android.bean.CategoryList;

/**
 * Category cells for both category screens: CategoryList.CategoryItem (with a book count) and
 * BookCategories.Categories (name only).
 */
public class CategoryListAdapter extends BaseItemAdapter<Object> {
    private ItemClickListener listener;

    public CategoryListAdapter(Context context, List<?> items, ItemClickListener listener) {
        // The unchecked cast lets one adapter take either bean list. Every element must still be
        // one of the two types that convert handles, or the cast inside convert throws
        // ClassCastException.
        super(context, (List<Object>) items, R.layout.item_top_category_list);
        this.listener = listener;
    }

    @Override
    protected void convert(final ItemViewHolder holder, final int position, final Object item) {
        if (item instanceof BookCategories.Categories) {
            holder.setText(R.id.tvName, ((BookCategories.Categories) item).name).setVisible(R.id.tvBookCount, false);
        } else {
            CategoryList.CategoryItem category = (CategoryList.CategoryItem) item;
            holder.setText(R.id.tvName, category.name)
                    .setText(R.id.tvBookCount, String.format(context.getString(R.string.category_book_count), category.bookCount));
        }
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
