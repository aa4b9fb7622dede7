/*
 * Shows a grid of book cards in a RecyclerView. setData copies the given list into the adapter's
 * own list and redraws. onBindViewHolder passes each entry and the shared card size to a holder,
 * and bind sizes the card, loads the cover or a fallback image, and shows or hides a tag label.
 * Tapping a card opens the detail screen for the book bound to it.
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

import java.util.ArrayList;
import java.util.List;

import app.util2.FormatUtils;
import app.util2.AppSession;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookLists.BookListsBean;
import evnotro.vip.android.ui.activity.BookDetailActivity;

public final class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookListViewHolder> {
    /**
     * Filled in place by setData and never reassigned. Later changes to the caller's list do not
     * reach the adapter until setData is called again.
     */
    private List<BookListsBean> bookLists = new ArrayList<>();
    /**
     * Default card width and height in pixels, since they are written straight into LayoutParams.
     * They apply until setItemSize is called.
     */
    private int itemWidth = 356;
    private int itemHeight = 534;

    @Override
    public void onBindViewHolder(@NonNull BookListViewHolder holder, int position) {
        holder.bind(bookLists.get(position), itemWidth, itemHeight);
    }

    @NonNull
    @Override
    public BookListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookListViewHolder(parent);
    }

    /**
     * Clears before copying, so the list is replaced rather than appended to. A null argument
     * makes addAll throw.
     */
    public void setData(List<BookListsBean> results) {
        bookLists.clear();
        bookLists.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bookLists != null ? bookLists.size() : 0;
    }

    /**
     * Only stores the size and does not notify. Cards already on screen keep their old size until
     * they are bound again.
     */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    static final class BookListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView poster;
        private final TextView title;
        private final TextView label;
        private BookListsBean book;

        BookListViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_grid_view, parent, false));
            itemView.setOnClickListener(this);
            poster = itemView.findViewById(R.id.poster);
            title = itemView.findViewById(R.id.title);
            label = itemView.findViewById(R.id.novelLabel);
        }

        void bind(BookListsBean book, int itemWidth, int itemHeight) {
            this.book = book;
            // Holders are recycled across positions, so the width and height are written on every
            // bind. The params are the ones the parent supplied when the view was inflated with
            // it.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            itemView.setLayoutParams(params);
            String cover = book.cover;

            // A null or empty cover falls back to a drawable looked up by name at run time.
            // getIdentifier returns 0 if no drawable of that name exists in the package.
            if (cover != null && !cover.isEmpty()) {
                Glide.with(itemView.getContext()).load(app.util2.FormatUtils.normalizeUrl(cover)).placeholder(R.drawable.cover_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(poster);
            } else {
                Glide.with(itemView.getContext()).load(itemView.getContext().getResources().getIdentifier("no_thumbnail_image", "drawable", itemView.getContext().getPackageName())).into(poster);
            }

            // The name is parsed as HTML so tags and entities render as styled text. A null name
            // shows as empty.
            title.setText(Html.fromHtml(book.name != null ? book.name : ""));

            // The label is shown only for non-empty tag text. Otherwise it is set to GONE so that
            // a recycled card does not keep the previous book's tag. Every style call is keyed on
            // the same string, and Color.parseColor throws if getTagColor returns text it cannot
            // parse.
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
            // Uses the book from the last bind, so the click follows the card's current position.
            // The id is passed on as a string.
            BookDetailActivity.start(v.getContext(), String.valueOf(book.id));
        }
    }
}
