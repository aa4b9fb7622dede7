/*
 * Binds book-list entries into the sub-category row layout and adds a status line, a chapter
 * count, up to six category tags and an optional label. Missing names and authors become empty
 * text. Completion picks both the status wording and its colour. Tag colours are generated to
 * match the tag count.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.view.TagColorPicker;
import evnotro.vip.android.view.TagGroup;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.AppSession;

import theme.ThemeAttrs;

public class SubjectBookListAdapter extends BaseRecyclerAdapter<BookLists.BookListsBean> {

    public SubjectBookListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<BookLists.BookListsBean>(parent, R.layout.item_sub_category_list) {
            @Override
            public void setData(BookLists.BookListsBean item) {
                super.setData(item);

                holder.setRoundImageUrl(R.id.ivSubCateCover, item.cover, R.drawable.cover_default);
                String item_novel_name = "";
                if (item.name != null && !item.name.isEmpty()) {
                    item_novel_name = item.name;
                }
                String item_novel_author = "";
                // The author lookup is guarded twice, by null and empty checks and by a catch that
                // leaves the author empty on any failure.
                try {
                    if (item.author != null && item.author.name != null && !item.author.name.isEmpty()) {
                        item_novel_author = item.author.name;
                    }
                } catch (Exception ignored) {

                }

                String item_novel_status = "";
                // Completed books get one fixed wording and ongoing books another.
                if (item.completed) {
                    item_novel_status += "Hoàn thành";
                } else {
                    item_novel_status += "Đang ra";
                }

                holder.setText(R.id.tvSubCateTitle, item_novel_name)
                        .setText(R.id.tvSubCateAuthor, item_novel_author)
                        .setText(R.id.tvStatus, item_novel_status.trim());
                if (item.completed) {
                    // The accent colour is read from the theme attribute, falling back to the
                    // colorAccent resource; ongoing books are shown in red.
                    holder.setTextColor(R.id.tvStatus, ThemeAttrs.resolveColor(itemView.getContext(), R.attr.colorAccent, androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.colorAccent)));
                } else {
                    holder.setTextColor(R.id.tvStatus, Color.RED);
                }
                // The chapter count is shown followed by a fixed unit word.
                holder.setText(R.id.tvChapters, item.chapters + " chương");

                List<String> mTagsExample = new ArrayList<>();
                if (item.cats != null) {
                    // Tags are capped at six: a book with nine categories shows its first six, in
                    // list order.
                    int max = item.cats.size();
                    if(max > 6) {
                        max = 6;
                    }
                    for (int i = 0; i < max; i++) {
                        mTagsExample.add(item.cats.get(i).name);
                    }
                }
                // One colour is generated per tag, so the colour list and the tag array have the
                // same length; with no categories both are empty.
                List<TagColorPicker> colors = TagColorPicker.generate(mContext, mTagsExample.size());
                ((TagGroup) holder.getView(R.id.tag_group)).setTags(colors, mTagsExample.toArray(new String[mTagsExample.size()]));
                TextView novelLabel;
                // A non-empty string drives the label's tint, text size, colour and typeface style
                // through AppSession, and the label is hidden otherwise so a reused row loses it.
                if (item.string != null && !item.string.isEmpty()) {
                    novelLabel = (TextView) holder.getItemView().findViewById(R.id.novelLabel);
                    AppSession.tintLabel(novelLabel, item.color, item.string);
                    novelLabel.setTextColor(Color.parseColor(AppSession.getTagColor(item.string)));
                    novelLabel.setTextSize(AppSession.getTagTextSize(item.string));
                    novelLabel.setTypeface(novelLabel.getTypeface(), AppSession.getVipTagValue(item.string));
                    holder.setText(R.id.novelLabel, item.string);
                    holder.setVisible(R.id.novelLabel, true);
                } else {
                    holder.setVisible(R.id.novelLabel, false);
                }
            }
        };
    }
}
