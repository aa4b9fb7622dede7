/*
 * Callbacks for a screen showing one BookReview and its comments, with a separate callback for
 * receiving more comments.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookReview;
import evnotro.vip.android.bean.CommentList;

public interface BookReviewView extends Completion {
    void showBookReview(BookReview bookReview);

    void showReviewComments(CommentList result);

    void showMoreReviewComments(CommentList result);
}
