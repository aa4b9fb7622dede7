/*
 * Loads pages of the help board's posts through ApiService, always passing "all" as the first
 * argument, along with the given sort and category filter. The request runs on the io scheduler,
 * is retried up to three times and reports on the main thread. Success ends with
 * presenterView.complete(), while a final failure shows a toast and calls presenterView.onBegin()
 * instead.
 */
package presenters;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.BookHelpListView;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookHelpList;
import scheduler.SchedulerProvider;

/**
 * Presenter for the help board's list of posts.
 */
public class BookHelpPresenter extends BasePresenter<BookHelpListView> {
    private ApiService api;

    public BookHelpPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * start is an item offset; start 0 marks the first page. distillate is the board's category
     * filter.
     */
    public void getBookHelpList(String sort, String distillate, final int start, int limit) {
        addSubscription(api.getHelpList("all", sort, String.valueOf(start), String.valueOf(limit), distillate)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookHelpList>() {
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
                    public void onNext(BookHelpList list) {
                        // A response without a helps list shows nothing; start == 0 tells the view
                        // whether this is the first page, so start 40 passes false.
                        if (list.helps != null) presenterView.showBookHelpList(list.helps, start == 0);
                    }
                }));
    }
}
