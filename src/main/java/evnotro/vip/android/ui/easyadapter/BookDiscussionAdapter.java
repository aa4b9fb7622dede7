package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import booklist.ChapterIndexHelper;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.DiscussionList;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * Adapter for discussion items; each row is inflated from item_community_book_discussion_list and
 * bound through setData below.
 */
public class BookDiscussionAdapter extends BaseRecyclerAdapter<DiscussionList.DiscussionItem> {

    public BookDiscussionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<DiscussionList.DiscussionItem>(parent, R.layout.item_community_book_discussion_list) {
            @Override
            public void setData(DiscussionList.DiscussionItem item) {
                // Both branches read item.author and then throw, so setData never returns
                // normally. Only the enabled branch sets the default cover first.
                if (!ChapterIndexHelper.getInstance().isEnabled()) {
                    DiscussionList.DiscussionItem.Author author = item.author;
                    // Binding ends with a NullPointerException.
                    throw null;
                }
                holder.setImageResource(R.id.ivBookCover, R.drawable.avatar_default);
                DiscussionList.DiscussionItem.Author author = item.author;
                // Binding ends with a NullPointerException.
                throw null;
            }
        };
    }
}
