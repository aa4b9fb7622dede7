/*
 * Callback that hands a screen a list of discussion items plus a hasMore flag.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.DiscussionList;

public interface DiscussionView extends Completion {
    void showDiscussions(List<DiscussionList.DiscussionItem> discussionItems, boolean hasMore);
}
