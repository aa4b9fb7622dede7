/*
 * Callback through which a screen receives a RankingList to display.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.RankingList;

public interface RankingView extends Completion {
    void showRankings(RankingList rankingList);
}
