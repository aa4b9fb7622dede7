/*
 * Turns comment actions from a CommentView into ApiService calls and sends each response back to
 * the view. Each public method builds one request with headers from ApiHelper.buildHeaders() and
 * the platform value "android". It resubscribes up to three times on error, does the network work
 * on the RxJava io scheduler and delivers callbacks on the main thread through SchedulerProvider.
 * Each subscription goes to addSubscription from BasePresenter, and every callback writes to the
 * inherited presenterView, so the view must be attached before a request finishes. Errors become a
 * toast: the fixed offline message when ApiHelper reports no network, otherwise the exception's
 * own message.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BaseReturn;
import evnotro.vip.android.bean.CommentLike;
import evnotro.vip.android.bean.CommentList;

import app.api.ApiService;
import app.coin.view.CommentView;
import app.util2.ApiHelper;
import scheduler.SchedulerProvider;

public class CommentPresenter extends BasePresenter<CommentView> {
    /**
     * Client that issues every request in this class; it is set once in the constructor and never
     * replaced.
     */
    private ApiService api;

    public CommentPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Appends book_id to the chapter-comments path, so book_id "42" gives
     * "/novelbox/chapter-comments/42", and sends section_id as a separate argument. Each
     * CommentList received goes to showComments, and complete follows when the stream ends.
     */
    public void loadComments(String book_id, long section_id) {
        addSubscription(api.getComments("/novelbox/chapter-comments/" + book_id, ApiHelper.buildHeaders(), section_id, "android")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<CommentList>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This check runs only after the three retries have failed, so a device
                        // that has gone offline shows the fixed message and not the raw exception
                        // text.
                        if(!ApiHelper.isNetworkAvailable(ReaderApplication.getContext())){
                            Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(CommentList commentList) {
                        presenterView.showComments(commentList);
                    }
                })
        );
    }

    /**
     * Requests the novel-comments path for parent_id, with offset passed as its own argument.
     * Results go to the same showComments callback that loadComments uses.
     */
    public void loadReplies(final String parent_id, long offset) {
        addSubscription(api.getCommentsPage("/novelbox/novel-comments/" + parent_id, ApiHelper.buildHeaders(), offset, "android")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<CommentList>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!ApiHelper.isNetworkAvailable(ReaderApplication.getContext())){
                            Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(CommentList commentList) {
                        presenterView.showComments(commentList);
                    }
                })
        );
    }

    /**
     * Loads the list at the comment-replies path for book_id with no offset or section argument.
     * Delivery and error handling match loadComments.
     */
    public void loadBookComments(String book_id) {
        addSubscription(api.getCommentList("/novelbox/comment-replies/" + book_id, ApiHelper.buildHeaders(), "android")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<CommentList>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {

                        if(!ApiHelper.isNetworkAvailable(ReaderApplication.getContext())){
                            Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(CommentList commentList) {
                        presenterView.showComments(commentList);
                    }
                })
        );
    }

    /**
     * Sends one comment id to the report path through api.voteBook. The BaseReturn goes to
     * onCommentResult and not to a list callback.
     */
    public void reportComment(long comment_id) {
        addSubscription(api.voteBook("/novelbox/comment/report", ApiHelper.buildHeaders(), comment_id, "android")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BaseReturn>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!ApiHelper.isNetworkAvailable(ReaderApplication.getContext())){
                            Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(BaseReturn br) {
                        presenterView.onCommentResult(br);
                    }
                })
        );
    }

    /**
     * Passes the quote id and quote content id through unchanged with the book and section fields.
     * The returned CommentList goes to showMoreComments, unlike the load methods, which call
     * showComments.
     */
    public void postComment(String book_id, String section_name, String section_content, String qoute_id, long qoute_content_id) {
        addSubscription(api.postComment("/novelbox/comment", ApiHelper.buildHeaders(), book_id, section_name, section_content, qoute_id, qoute_content_id, "android")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<CommentList>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!ApiHelper.isNetworkAvailable(ReaderApplication.getContext())){
                            Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(CommentList commentList) {
                        presenterView.showMoreComments(commentList);
                    }
                })
        );
    }

    /**
     * Sends a like for one comment and reports the response through onCommentLiked. comment_id is
     * final because the anonymous observer reads it.
     */
    public void likeComment(final long comment_id) {
        addSubscription(api.likeComment("/novelbox/comment/like", ApiHelper.buildHeaders(), comment_id, "android")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<CommentLike>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!ApiHelper.isNetworkAvailable(ReaderApplication.getContext())){
                            Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(CommentLike commentLike) {
                        // Overwrites the id inside the response data with the id that was sent, so
                        // the object that reaches onCommentLiked names the liked comment whatever
                        // id the server put there.
                        commentLike.data.id = comment_id;
                        presenterView.onCommentLiked(commentLike);
                    }
                })
        );
    }
}
