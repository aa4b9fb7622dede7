/*
 * Callbacks for a comment screen: it receives a first comment list and further ones, a BaseReturn
 * result of a comment action, and a CommentLike result.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BaseReturn;
import evnotro.vip.android.bean.CommentLike;
import evnotro.vip.android.bean.CommentList;

public interface CommentView extends Completion {

    void showComments(CommentList result);

    void showMoreComments(CommentList result);

    void onCommentResult(BaseReturn result);

    void onCommentLiked(CommentLike result);
}
