/*
 * Fills each row of a tag's book list from a TagBook, using the item_sub_category_list layout
 * through BaseItemAdapter. Row taps go to the listener given at construction, along with the row's
 * view, its position and the book.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import base.BaseItemAdapter;
import base.ItemViewHolder;
import listener.ItemClickListener;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.BooksByTag;
import evnotro.vip.android.view.TagColorPicker;
import evnotro.vip.android.view.TagGroup;

/**
 * Rows of the books under a tag: cover, title, author and the book's tags.
 */
public class BooksByTagAdapter extends BaseItemAdapter<BooksByTag.TagBook> {
    private ItemClickListener<BooksByTag.TagBook> listener;

    public BooksByTagAdapter(Context context, List<BooksByTag.TagBook> books, ItemClickListener<BooksByTag.TagBook> listener) {
        super(context, books, R.layout.item_sub_category_list);
        this.listener = listener;
    }

    @Override
    protected void convert(final ItemViewHolder holder, final int position, final BooksByTag.TagBook book) {
        holder.setRoundImageUrl(R.id.ivSubCateCover, book.cover, R.drawable.cover_default)
                .setText(R.id.tvSubCateTitle, book.title)
                .setText(R.id.tvSubCateAuthor, book.author);
        // A null tag list is treated as empty, so the TagGroup gets no tags and TagColorPicker is
        // asked for zero colors; otherwise it is asked for one color per tag.
        List<String> tags = book.tags == null ? new ArrayList<String>() : book.tags;
        ((TagGroup) holder.getView(R.id.tag_group)).setTags(TagColorPicker.generate(context, tags.size()), tags.toArray(new String[0]));
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getItemView(), position, book);
            }
        });
    }
}
