/*
 * Callback through which a screen receives one BookListDetail to display.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookListDetail;

public interface BookListDetailView extends Completion {
    void showBookListDetail(BookListDetail listDetail);
}
