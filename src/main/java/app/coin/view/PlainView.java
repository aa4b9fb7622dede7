package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BooksByCats;

/**
 * Receives the books of one ranking.
 */
public interface PlainView extends Completion {
    void showRankList(List<BooksByCats.CategoryBook> books);
}
