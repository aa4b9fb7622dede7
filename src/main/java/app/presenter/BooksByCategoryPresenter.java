package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.c_2;

import app.api.ApiService;
import app.coin.view.CategoryBooksView;
import app.util2.FormatUtils;
import app.util2.RxCacheHelper;
import app.rx.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BooksByCats;

public class BooksByCategoryPresenter extends BasePresenter<CategoryBooksView> {
   private ApiService api;

   public BooksByCategoryPresenter(ApiService api) {
      this.api = api;
   }

   public void loadBooksByCategory(String gender, String major, final String minor, String type, final int start, int limit) {
      // Every query argument, including start and limit, goes into the key, so each filter and
      // page combination is cached on its own.
      String cacheKey = FormatUtils.joinWithDashes("category-list", gender, type, major, minor, start, limit);
      c_2 remote = this.api.getBooksByCats(gender, type, major, minor, start, limit).a(RxCacheHelper.saveChaptersToCache(cacheKey));
      // The cached source is listed before the remote one. The remote result is written back under
      // the same key.
      c_2 observable = c_2.c(RxCacheHelper.loadFromCache(cacheKey, BooksByCats.class), remote).A(3L).q(SchedulerProvider.mainThread());
      Observer observer = new Observer<BooksByCats>() {
          // start == 0 marks the first page.
          public void onNext(BooksByCats books) {
         ((CategoryBooksView)BooksByCategoryPresenter.this.presenterView).showBooksByCategory(books, start == 0);
      }

      public void onCompleted() {
         ((CategoryBooksView)BooksByCategoryPresenter.this.presenterView).complete();
      }

      // A failure shows the exception message in a short toast and sends the view back to onBegin.
      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), 0).show();
         ((CategoryBooksView)BooksByCategoryPresenter.this.presenterView).onBegin();
      }
   };
      this.addSubscription(observable.D(observer));
   }
}
