/*
 * Callback that hands a screen a BookDashboard together with a hasMore flag.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookDashboard;

public interface DashboardView extends Completion {
    void showDashboard(BookDashboard dashboard, boolean hasMore);
}
