/*
 * Callbacks for a book request screen: it receives request lists with a hasMore flag, a list of
 * contributors, and the result of a contribution.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookRequestContribute;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.bean.ListUserDongGop;

public interface BookRequestView extends Completion {
    void showBookRequests(BookRequestLists bookRequestLists, boolean hasMore);

    void showContributors(ListUserDongGop contributors);

    void onContributeResult(BookRequestContribute result);
}
