/*
 * Callbacks for a screen listing books by tag: a page of tag books with a hasMore flag, plus a
 * message paired with a boolean.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BooksByTag;

public interface TaggedBooksView extends Completion {
    void showTaggedBooks(List<BooksByTag.TagBook> tagBooks, boolean hasMore);

    void showTagMessage(boolean div, String msg);
}
