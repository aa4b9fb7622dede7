/*
 * Loads pages of discussion posts through ApiService, always passing "girl" as the first argument
 * and "all" in two further places, with the caller's sort, offset, limit and category filter. The
 * call runs on the io scheduler, is retried up to three times and reports on the main thread.
 * Success ends with presenterView.complete(); a final failure shows a toast and calls
 * presenterView.onBegin().
 */
package presenters;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.UserDiscussionView;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.DiscussionList;
import scheduler.SchedulerProvider;

/**
 * Presenter for the discussion board's list of posts.
 */
public class GirlBookDiscussionPresenter extends BasePresenter<UserDiscussionView> {
    private ApiService api;

    public GirlBookDiscussionPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * start is an item offset; start 0 marks the first page. distillate is the board's category
     * filter.
     */
    public void getDiscussionList(String sort, String distillate, final int start, int limit) {
        // Start and limit are sent as strings; start is final since the observer reads it after
        // this method returns.
        addSubscription(api.getDiscussionsByBlock("girl", "all", sort, "all", String.valueOf(start), String.valueOf(limit), distillate)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<DiscussionList>() {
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
                    public void onNext(DiscussionList list) {
                        // A response without posts leaves the view untouched; start 0 passes true
                        // for a first page.
                        if (list.posts != null) presenterView.showUserDiscussions(list.posts, start == 0);
                    }
                }));
    }
}
