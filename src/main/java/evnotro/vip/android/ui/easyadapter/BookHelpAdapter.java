package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import booklist.ChapterIndexHelper;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookHelpList;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * Adapter for help items; each row is inflated from item_community_book_help_list and bound
 * through setData below.
 */
public class BookHelpAdapter extends BaseRecyclerAdapter<BookHelpList.HelpItem> {

    public BookHelpAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookHelpList.HelpItem>(parent, R.layout.item_community_book_help_list) {
            @Override
            public void setData(BookHelpList.HelpItem item) {
                // Both branches read item.author and then throw, so setData never returns
                // normally. Only the enabled branch sets the default cover first.
                if (!ChapterIndexHelper.getInstance().isEnabled()) {
                    BookHelpList.HelpItem.Author author = item.author;
                    // Binding ends with a NullPointerException.
                    throw null;
                }
                holder.setImageResource(R.id.ivBookCover, R.drawable.avatar_default);
                mContext.getString(R.string.book_detail_user_lv);
                BookHelpList.HelpItem.Author author = item.author;
                // Binding ends with a NullPointerException.
                throw null;
            }
        };
    }
}
