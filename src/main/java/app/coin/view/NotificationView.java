/*
 * Callback that hands a screen a NotifyLists object together with a hasMore flag.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.NotifyLists;

public interface NotificationView extends Completion {
    void showNotifications(NotifyLists notifyLists, boolean hasMore);
}
