/*
 * Binds one shelf of dashboard books, held in the adapter's own list, to cells inflated from
 * item_book_grid_view. Each bind sizes the cell, loads the cover with Glide and shows the name as
 * HTML. It also styles an optional label with AppSession's tag helpers and makes a tap open
 * BookDetailActivity with the book's id. The category name and slug are only stored for callers
 * and play no part in binding.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppSession;
import app.util2.FormatUtils;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookDashboard;
import evnotro.vip.android.ui.activity.BookDetailActivity;

/**
 * One dashboard shelf of book covers (the grid cell layout, sized by setItemSize); a tap opens the
 * book. A category shelf also keeps its category's name and slug for its "view all" link.
 */
public final class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
    private final List<BookDashboard.Books> books = new ArrayList<>();
    /**
     * The default of 356 by 534 pixels keeps a 2:3 width-to-height ratio, since 356 × 1.5 = 534.
     * setItemSize replaces it for rows bound afterwards.
     */
    private int itemWidth = 356;
    private int itemHeight = 534;
    /**
     * Both stay null until setCategory runs, so a shelf that is not a category returns null from
     * the getters.
     */
    private String categoryName;
    private String categorySlug;

    public void setBooks(List<BookDashboard.Books> list) {
        books.clear();
        books.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void setCategory(String name, String slug) {
        categoryName = name;
        categorySlug = slug;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategorySlug() {
        return categorySlug;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_grid_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        final BookDashboard.Books book = books.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.itemView.setLayoutParams(params);
        // RESOURCE keeps only the decoded, resized image on disk, not the original download, and a
        // failed load shows the same default cover as the placeholder.
        Glide.with(holder.itemView.getContext()).load(FormatUtils.normalizeUrl(book.cover))
                .placeholder(R.drawable.cover_default).error(R.drawable.cover_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.poster);
        // A null name becomes an empty string, so the title is cleared rather than left over from
        // a recycled row.
        holder.title.setText(Html.fromHtml(book.name != null ? book.name : ""));
        if (book.string != null && !book.string.isEmpty()) {
            // A color from the server gets its leading hash through AppSession.withHash; otherwise
            // one is derived from the tag text. Either result must be a string that
            // Color.parseColor accepts, or it throws IllegalArgumentException.
            String color = book.color != null && !book.color.isEmpty() ? AppSession.withHash(book.color) : AppSession.resolveTabType(book.string);
            holder.label.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
            holder.label.setTextSize(AppSession.getTagTextSize(book.string));
            holder.label.setTextColor(Color.parseColor(AppSession.getTagColor(book.string)));
            holder.label.setTypeface(holder.label.getTypeface(), AppSession.getVipTagValue(book.string));
            holder.label.setText(book.string);
            holder.label.setVisibility(View.VISIBLE);
        } else {
            // Hiding the label when there is no tag keeps a recycled holder from showing the
            // previous book's label.
            holder.label.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.start(v.getContext(), String.valueOf(book.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    static final class BookViewHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;
        final TextView label;

        BookViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.poster);
            title = itemView.findViewById(R.id.title);
            label = itemView.findViewById(R.id.novelLabel);
        }
    }
}
