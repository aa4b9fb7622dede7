/*
 * Shows top-ranked books in a RecyclerView as fixed-size cards with a cover, title, author, up to
 * four category tags, a rank badge and an optional label. setTopBooks replaces the data and
 * refreshes the list. setItemSize sets the card size used at the next bind. The constructor
 * resolves four badge colours into static fields that every view holder reads. Tapping a card
 * opens BookDetailActivity with the bound book's id.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookDashboard;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.view.TagColorPicker;
import evnotro.vip.android.view.TagGroup;
import app.util2.AppSession;
import app.util2.FormatUtils;

public final class TopBookAdapter extends RecyclerView.Adapter<TopBookAdapter.TopBookViewHolder> {
    /**
     * Static so that the static view holder can pass it to TagColorPicker. Each new adapter
     * overwrites it, so the most recently constructed one wins.
     */
    static Context context;
    private List<BookDashboard.Top> books = new ArrayList<>();
    /**
     * Default card size in pixels, used until setItemSize is called. Each bind writes it into the
     * item's layout params.
     */
    private int itemWidth = 356;
    private int itemHeight = 534;

    static int colorAccent;
    static int colorOrange;
    static int colorYellow;
    static int colorGray;

    public TopBookAdapter(Context context) {
        TopBookAdapter.context = context;
        colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
        colorOrange = ContextCompat.getColor(context, R.color.orange);
        colorYellow = ContextCompat.getColor(context, R.color.read_theme_yellow);
        colorGray = ContextCompat.getColor(context, R.color.gray);
    }

    @Override
    public void onBindViewHolder(TopBookViewHolder holder, int position) {
        holder.bind(books.get(position), itemWidth, itemHeight, position);
    }

    @Override
    public TopBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopBookViewHolder(parent);
    }

    public void setTopBooks(List<BookDashboard.Top> list) {
        books.clear();
        // Copies the list, stopping once the item at index 20 has been added
        for (int i = 0; i < list.size(); i++) {
            books.add(list.get(i));
            // With a 30-item list, indices 0 through 20 are added, so at most 21 books are kept.
            // Shorter lists are copied whole.
            if (i >= 20)
                break;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books != null ? books.size() : 0;
    }

    public void setItemSize(int width, int height){
        // Only later binds pick up the new size. This method does not notify the adapter, so cards
        // already bound keep their old size until they are rebound.
        itemWidth = width;
        itemHeight = height;
    }

    static final class TopBookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView poster;
        private final TextView title;
        private final TextView author;
        private final TextView rank;
        private final TagGroup tags;
        private final TextView novelLabel;
        /**
         * Held so that onClick opens the book currently bound, since holders are reused across
         * positions.
         */
        private BookDashboard.Top book;

        TopBookViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_top_view, parent, false));
            itemView.setOnClickListener(this);
            poster = itemView.findViewById(R.id.poster);
            title = itemView.findViewById(R.id.title);
            author = itemView.findViewById(R.id.author);
            rank = itemView.findViewById(R.id.mNumber);
            tags = itemView.findViewById(R.id.cats);
            novelLabel = itemView.findViewById(R.id.novelLabel);
        }

        void bind(BookDashboard.Top book, int width, int height, int position) {
            this.book = book;
            // Relies on the item view already having layout params, which inflating with the
            // parent and attachToRoot false provides.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            params.height = height;

            itemView.setLayoutParams(params);

            String imageUrl = book.cover;
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(FormatUtils.normalizeUrl(imageUrl))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.cover_default)
                        .into(poster);
            } else {
                // With no cover, a drawable named no_thumbnail_image is looked up by name at
                // runtime and loaded instead.
                Glide.with(itemView.getContext())
                        .load(itemView.getContext()
                                .getResources()
                                .getIdentifier("no_thumbnail_image","drawable", itemView.getContext().getPackageName()))
                        .into(poster);
            }
            // Names and authors may contain HTML markup, which Html.fromHtml renders. A null name
            // or author shows as empty text.
            title.setText(Html.fromHtml(book.name != null ? book.name : ""));
            if (book.author != null)
                author.setText(Html.fromHtml(book.author));
            else
                author.setText("");
            // Colours are generated for every category, while only the first four names are passed
            // to setTags.
            final List<TagColorPicker> tagColorPickerList = TagColorPicker.generate(TopBookAdapter.context, book.cates.size());

            // At most four category tags are shown
            List<String> tagList = new ArrayList<>();
            int size = book.cates.size() > 4 ? 4 : book.cates.size();
            for (int i = 0; i < size; i++) {
                tagList.add(book.cates.get(i).name);
            }

            tags.setTags(tagColorPickerList, tagList.toArray(new String[tagList.size()]));
            // The badge shows a one-based rank, so position 0 reads 1.
            rank.setText(String.valueOf(position+1));
            // Rank badge colour depends on the position: top 3, next 3, next 3, rest
            try {
                if (position < 3)
                    rank.setBackgroundTintList(ColorStateList.valueOf(colorAccent));
                else if(position < 6)
                    rank.setBackgroundTintList(ColorStateList.valueOf(colorOrange));
                else if(position < 9)
                    rank.setBackgroundTintList(ColorStateList.valueOf(colorYellow));
                else
                    rank.setBackgroundTintList(ColorStateList.valueOf(colorGray));
            }
            catch (Exception ignored){
                // If setting a tint list throws, the same colour bands are applied as a plain
                // background colour instead.
                if (position < 3)
                    rank.setBackgroundColor(colorAccent);
                else if(position < 6)
                    rank.setBackgroundColor(colorOrange);
                else if(position < 9)
                    rank.setBackgroundColor(colorYellow);
                else
                    rank.setBackgroundColor(colorGray);
            }

            // The label appears only for a non-empty string. Its size, text colour and style all
            // come from AppSession, keyed on that string, and tintLabel sets its background from
            // the book's colour.
            if (book.string != null && !book.string.isEmpty()) {
                AppSession.tintLabel(novelLabel, book.color, book.string);

                novelLabel.setTextSize(AppSession.getTagTextSize(book.string));
                novelLabel.setTextColor(Color.parseColor(AppSession.getTagColor(book.string)));
                novelLabel.setTypeface(novelLabel.getTypeface(), AppSession.getVipTagValue(book.string));
                novelLabel.setText(book.string);
                novelLabel.setVisibility(View.VISIBLE);
            } else {
                // Hiding the label here also clears one left over from a previous book in a reused
                // holder.
                novelLabel.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            BookDetailActivity.start(v.getContext(), String.valueOf(book.id));
        }
    }
}
