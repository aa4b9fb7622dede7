package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.c_2;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.BookListDetailView;
import app.rx.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookListDetail;

public class BookListDetailPresenter extends BasePresenter<BookListDetailView> {
   private ApiService api;

   public BookListDetailPresenter(ApiService api) {
      this.api = api;
   }

   public void loadBookListDetail(String bookListId) {
      c_2 observable = this.api.getBookListDetail(bookListId).A(3L).F(Schedulers.io()).q(SchedulerProvider.mainThread());
      Observer observer = new Observer<BookListDetail>() {
          // Each detail item goes straight to the view.
          public void onNext(BookListDetail detail) {
         ((BookListDetailView)BookListDetailPresenter.this.presenterView).showBookListDetail(detail);
      }

      public void onCompleted() {
         ((BookListDetailView)BookListDetailPresenter.this.presenterView).complete();
      }

      // Here an error also ends with complete() rather than onBegin, so the view gets the same
      // finishing call on success and on failure.
      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), 0).show();
         ((BookListDetailView)BookListDetailPresenter.this.presenterView).complete();
      }
   };
      this.addSubscription(observable.D(observer));
   }
}
