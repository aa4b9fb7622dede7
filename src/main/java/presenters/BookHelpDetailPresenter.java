/*
 * Loads one help post and pages of its comments through ApiService and passes the results to
 * presenterView. Each request runs on the io scheduler, is retried up to three times, and delivers
 * on the main thread from SchedulerProvider, so view calls and toasts happen there. Every request
 * ends in presenterView.complete(), whether it succeeds or fails, and a failure also shows its
 * message as a toast.
 */
package presenters;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.BookHelpView;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookHelp;
import evnotro.vip.android.bean.CommentList;
import scheduler.SchedulerProvider;

/**
 * Presenter for one post of the help board.
 */
public class BookHelpDetailPresenter extends BasePresenter<BookHelpView> {
    private ApiService api;

    public BookHelpDetailPresenter(ApiService api) {
        this.api = api;
    }

    public void getBookHelpDetail(String helpId) {
        // retry(3) resubscribes after an error, so a request is tried at most four times and
        // onError sees only the last failure.
        addSubscription(api.getHelp(helpId)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookHelp>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx sends either onCompleted or onError, so complete() runs once per
                        // request on both paths.
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.complete();
                    }

                    @Override
                    public void onNext(BookHelp bookHelp) {
                        presenterView.showBookHelp(bookHelp);
                    }
                }));
    }

    /**
     * start is an item offset; start 0 marks the first page.
     */
    public void getHelpComments(String helpId, final int start, int limit) {
        // Offset and limit go as strings; start is final because the anonymous observer reads it
        // after this method returns.
        addSubscription(api.getBestComments(helpId, String.valueOf(start), String.valueOf(limit))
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
                        // Example: start 20 with limit 20 asks for the items from offset 20 and
                        // goes to showMoreHelpComments.
                        if (start == 0) presenterView.showHelpComments(comments);
                        else presenterView.showMoreHelpComments(comments);
                    }
                }));
    }
}
