/*
 * Callback that hands a screen a user's discussion items, as DiscussionList entries, together with
 * a hasMore flag.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.DiscussionList;

public interface UserDiscussionView extends Completion {
    void showUserDiscussions(List<DiscussionList.DiscussionItem> userDiscussion, boolean hasMore);
}
