/*
 * Callback that hands a screen discussion items, typed as DiscussionList entries, together with a
 * hasMore flag.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.DiscussionList;

public interface LatestDiscussionView extends Completion {
    void showLatestDiscussions(List<DiscussionList.DiscussionItem> discussionItems, boolean hasMore);
}
