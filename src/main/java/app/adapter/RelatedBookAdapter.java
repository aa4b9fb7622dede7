/*
 * Shows related books as grid cards in a RecyclerView, with the same card layout, binding and
 * click behaviour as a plain book list. setData keeps the caller's list itself rather than a copy,
 * and redraws. onBindViewHolder hands each entry and the shared card size to a holder's bind,
 * which applies the size, loads the cover or a fallback image, and styles or hides the tag label.
 * Tapping a card opens the detail screen for its book id.
 */
package app.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import app.util2.FormatUtils;
import app.util2.AppSession;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.RecommendBookList.BookRelate;
import evnotro.vip.android.ui.activity.BookDetailActivity;

public final class RelatedBookAdapter extends RecyclerView.Adapter<RelatedBookAdapter.BookViewHolder> {
    /**
     * Null until setData is called, so getItemCount reports 0 items. After that it is the caller's
     * own list, and changes the caller makes appear after the next notify.
     */
    private List<BookRelate> books;
    /**
     * Default card size in pixels, replaced by setItemSize.
     */
    private int itemWidth = 356;
    private int itemHeight = 534;

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        holder.bind(books.get(position), itemWidth, itemHeight);
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(parent);
    }

    public void setData(List<BookRelate> results) {
        books = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books != null ? books.size() : 0;
    }

    /**
     * Stores the size without notifying. The new size reaches each card only when it is next
     * bound.
     */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    static final class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView poster;
        private final TextView title;
        private final TextView label;
        private BookRelate book;

        BookViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_grid_view, parent, false));
            itemView.setOnClickListener(this);
            poster = itemView.findViewById(R.id.poster);
            title = itemView.findViewById(R.id.title);
            label = itemView.findViewById(R.id.novelLabel);
        }

        void bind(BookRelate book, int itemWidth, int itemHeight) {
            this.book = book;
            // Size is reapplied on every bind because a recycled holder may have been sized for an
            // earlier entry.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            itemView.setLayoutParams(params);
            String cover = book.cover;

            // A missing cover loads a drawable found by name at run time instead of the
            // placeholder.
            if (cover != null && !cover.isEmpty()) {
                Glide.with(itemView.getContext()).load(FormatUtils.normalizeUrl(cover)).placeholder(R.drawable.cover_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(poster);
            } else {
                Glide.with(itemView.getContext()).load(itemView.getContext().getResources().getIdentifier("no_thumbnail_image", "drawable", itemView.getContext().getPackageName())).into(poster);
            }

            title.setText(Html.fromHtml(book.name != null ? book.name : ""));

            // Hiding the label when there is no tag keeps a recycled card from showing another
            // book's tag.
            if (book.string != null && !book.string.isEmpty()) {
                AppSession.tintLabel(label, book.color, book.string);

                label.setTextSize(AppSession.getTagTextSize(book.string));
                label.setTextColor(Color.parseColor(AppSession.getTagColor(book.string)));
                label.setTypeface(label.getTypeface(), AppSession.getVipTagValue(book.string));
                label.setText(book.string);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // book is whatever was bound last, so the click matches the visible entry.
            BookDetailActivity.start(v.getContext(), String.valueOf(book.id));
        }
    }
}
