/*
 * Searches for book lists and hands each result to the attached BookListSummaryView. Both loaders
 * build the same kind of Rx chain. The request runs on the io scheduler and is retried up to three
 * times. Results are delivered on the main thread, and the subscription is registered through
 * addSubscription from BasePresenter. Results go to showBookListSummary and the end of the stream
 * goes to complete(). The two loaders differ in their request parameters and in how a failure is
 * reported to the view.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookLists;

import app.api.ApiService;
import scheduler.SchedulerProvider;
import app.util2.ApiHelper;
import app.coin.view.BookListSummaryView;

/**
 * Most callbacks check presenterView for null before calling it, so a response that arrives with
 * no view attached is dropped.
 */
public class BookListsPresenter2 extends BasePresenter<BookListSummaryView> {

    /**
     * Source of both search Observables; it is set once, in the constructor.
     */
    private ApiService api;

    public BookListsPresenter2(ApiService api) {
        this.api = api;
    }

    /**
     * Runs one filtered search. The four filter strings and start are passed unchanged to
     * searchBooks, together with headers from ApiHelper and the constant platform value "android".
     */
    public void loadBookLists(String _id, String directory, String category, String parent_id, int start) {
        // retry(3) comes before subscribeOn, so a failed request is resubscribed up to three more
        // times, and only the last error reaches onError.
        addSubscription(
                api.searchBooks("/novelbox/search", ApiHelper.buildHeaders(), _id, directory, category, parent_id, start, "android")
                        .retry(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Observer<BookLists>() {
                                       @Override
                                       public void onCompleted() {
                                           if(BookListsPresenter2.this.presenterView != null)
                                           BookListsPresenter2.this.presenterView.complete();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // Errors show a toast and end the view's loading
                                           // state through complete().
                                           if(BookListsPresenter2.this.presenterView != null)
                                           BookListsPresenter2.this.presenterView.complete();
                                           // The toast uses the application context, so it does
                                           // not depend on the view still being attached.
                                           Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                       }

                                       @Override
                                       public void onNext(BookLists b) {
                                           // Data reaches the view only through onNext; the end of
                                           // the loading state comes separately, from onCompleted
                                           // or onError.
                                           if(BookListsPresenter2.this.presenterView != null)
                                            BookListsPresenter2.this.presenterView.showBookListSummary(b);
                                       }
                                   }
                        ));
    }

    /**
     * Requests a further page through searchBookLists, using replacement and offset instead of the
     * filter set. Here retry sits after subscribeOn, and each retried subscription still passes
     * through the io scheduler.
     */
    public void loadBookListsPage(String replacement, int offset) {
        addSubscription(
                api.searchBookLists("/novelbox/search", ApiHelper.buildHeaders(), replacement, offset, "android")
                        .subscribeOn(Schedulers.io())
                        .retry(3)
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Observer<BookLists>() {
                                       @Override
                                       public void onCompleted() {
                                           if(BookListsPresenter2.this.presenterView != null)
                                           BookListsPresenter2.this.presenterView.complete();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // Unlike loadBookLists, a failure calls onBegin() on
                                           // the view instead of complete(). The toast then shows
                                           // the fixed no-network text when ApiHelper reports no
                                           // connection, and the exception's message otherwise.
                                           try {
                                               BookListsPresenter2.this.presenterView.onBegin();
                                               if (!ApiHelper.isNetworkConnected(ReaderApplication.getContext())) {
                                                   Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                                               } else {
                                                   Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                               }
                                           }catch (Exception ec){
                                               Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                           }
                                       }

                                       @Override
                                       public void onNext(BookLists b) {
                                           if(BookListsPresenter2.this.presenterView != null)
                                            BookListsPresenter2.this.presenterView.showBookListSummary(b);
                                       }
                                   }
                        ));
    }
}
