/*
 * Loads hot reviews for a HotReviewView. Paging values are passed to the API as strings, and the
 * view is told whether a batch is the first page. A failure shows a toast and calls onBegin() on
 * the view, and completion calls complete(). prefetch has an empty body.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.HotReview;

import app.api.ApiService;
import app.coin.view.HotReviewView;
import scheduler.SchedulerProvider;

/**
 * Presenter for the review board (the DI component hands it to BookReviewFragment).
 */
public class PrefetchPresenter extends BasePresenter<HotReviewView> {

    private ApiService api;

    public PrefetchPresenter(ApiService api) {
        this.api = api;
    }

    public void prefetch(String bookId, final int chapter) {

    }

    /**
     * start is an item offset; start 0 marks the first page. An empty book lists the reviews of
     * every book.
     */
    public void getHotReviews(String sort, String book, final int start, int limit) {
        // start and limit are converted with String.valueOf; for example, start 20 and limit 10
        // become "20" and "10". retry(3L) resubscribes up to three times before onError runs.
        addSubscription(api.getHotReviews(book, sort, String.valueOf(start), String.valueOf(limit))
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<HotReview>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(HotReview hotReview) {
                        // The second argument is true only when start is 0. A response without a
                        // reviews list is ignored.
                        if (hotReview.reviews != null) presenterView.showHotReviews(hotReview.reviews, start == 0);
                    }
                }));
    }
}
