/*
 * Callbacks for a screen showing one BookHelp entry and its comments, with a separate callback for
 * receiving more comments.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookHelp;
import evnotro.vip.android.bean.CommentList;

public interface BookHelpView extends Completion {
    void showBookHelp(BookHelp bookHelp);

    void showHelpComments(CommentList result);

    void showMoreHelpComments(CommentList result);
}
