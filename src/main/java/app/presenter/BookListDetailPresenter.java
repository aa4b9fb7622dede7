/*
 * Fetches one book list's detail by its id and passes it to the view. The view's complete() is
 * called on both success and failure, so the view hears back on either path.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.Observable;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.BookListDetailView;
import scheduler.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookListDetail;

public class BookListDetailPresenter extends BasePresenter<BookListDetailView> {
   private ApiService api;

   public BookListDetailPresenter(ApiService api) {
      this.api = api;
   }

   public void loadBookListDetail(String bookListId) {
      // retry(3) resubscribes up to three more times before onError runs. The network work runs on
      // the io scheduler and the callbacks run on the main thread.
      Observable observable = this.api.getBookListDetail("booklist", bookListId).retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
      Observer observer = new Observer<BookListDetail>() {
          public void onNext(BookListDetail detail) {
         BookListDetailPresenter.this.presenterView.showBookListDetail(detail);
      }

      public void onCompleted() {
         BookListDetailPresenter.this.presenterView.complete();
      }

      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
         BookListDetailPresenter.this.presenterView.complete();
      }
   };
      this.addSubscription(observable.subscribe(observer));
   }
}
