/*
 * Binds book-help questions to community list rows, giving each row the asker's avatar, a label
 * built from the nickname and level, and the question title.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import booklist.ChapterIndexHelper;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookHelpList;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.FormatUtils;

public class BookHelpAdapter extends BaseRecyclerAdapter<BookHelpList.HelpItem> {

    public BookHelpAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookHelpList.HelpItem>(parent, R.layout.item_community_book_help_list) {
            @Override
            public void setData(BookHelpList.HelpItem item) {
                super.setData(item);
                // Outside no-image mode, the normalized avatar URL is loaded with avatar_default
                // as its default drawable; in no-image mode that drawable is set directly.
                if (!ChapterIndexHelper.getInstance().isNoImageMode()) {
                    holder.setRoundImageUrl(R.id.ivBookCover, FormatUtils.normalizeUrl(item.author.avatar), R.drawable.avatar_default);
                } else {
                    holder.setImageResource(R.id.ivBookCover, R.drawable.avatar_default);
                }
                // The string resource book_detail_user_lv is used as a format pattern filled with
                // the nickname and then the level, so its placeholders must accept those two
                // values in that order.
                holder.setText(R.id.tvBookTitle, String.format(mContext.getString(R.string.book_detail_user_lv), item.author.nickname, item.author.lv))
                        .setText(R.id.tvTitle, item.title);
            }
        };
    }
}
