/*
 * Loads one review and pages of its comments through ApiService and hands each result to
 * presenterView. Both requests are made on the io scheduler, retried up to three times, and
 * observed on the main thread that SchedulerProvider returns, which is where the view methods and
 * toasts must run. Success and failure both finish with presenterView.complete(), and a failure
 * shows its message in a short toast first.
 */
package presenters;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.BookReviewView;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookReview;
import evnotro.vip.android.bean.CommentList;
import scheduler.SchedulerProvider;

/**
 * Presenter for one review of the review board.
 */
public class BookReviewDetailPresenter extends BasePresenter<BookReviewView> {
    private ApiService api;

    public BookReviewDetailPresenter(ApiService api) {
        this.api = api;
    }

    public void getBookReviewDetail(String reviewId) {
        // After an error retry(3) subscribes again, giving four attempts in all before onError is
        // reached.
        addSubscription(api.getReviewDetail(reviewId)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookReview>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The application context lets the toast show without depending on the
                        // view.
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.complete();
                    }

                    @Override
                    public void onNext(BookReview bookReview) {
                        presenterView.showBookReview(bookReview);
                    }
                }));
    }

    /**
     * start is an item offset; start 0 marks the first page.
     */
    public void getReviewComments(String reviewId, final int start, int limit) {
        // Offset and limit are sent as strings; start must be final since the observer reads it
        // later.
        addSubscription(api.getReviewComments(reviewId, String.valueOf(start), String.valueOf(limit))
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
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.complete();
                    }

                    @Override
                    public void onNext(CommentList comments) {
                        // For example, start 0 calls showReviewComments, while start 20 calls
                        // showMoreReviewComments.
                        if (start == 0) presenterView.showReviewComments(comments);
                        else presenterView.showMoreReviewComments(comments);
                    }
                }));
    }
}
