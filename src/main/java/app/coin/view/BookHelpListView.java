/*
 * Callback contract for a screen that receives a list of help items together with a hasMore flag.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookHelpList;

public interface BookHelpListView extends Completion {
    void showBookHelpList(List<BookHelpList.HelpItem> helpItems, boolean hasMore);
}
