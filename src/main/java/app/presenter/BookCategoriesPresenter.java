package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.c_2;

import app.api.ApiService;
import app.coin.view.CategoriesView;
import app.util2.FormatUtils;
import app.util2.RxCacheHelper;
import app.rx.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookCategories;

public class BookCategoriesPresenter extends BasePresenter<CategoriesView> {
   private ApiService api;

   public BookCategoriesPresenter(ApiService api) {
      this.api = api;
   }

   public void loadBookCategories(String type) {
      String cacheKey = FormatUtils.joinWithDashes("book-categories");
      c_2 remote = this.api.getBookCategories(type).a(RxCacheHelper.saveToCache(cacheKey));
      // The cached source comes before the remote one, and the remote response is stored back
      // under the same key.
      c_2 observable = c_2.c(RxCacheHelper.loadFromCache(cacheKey, BookCategories.class), remote).A(3L).q(SchedulerProvider.mainThread());
      Observer observer = new Observer<BookCategories>() {
          public void onCompleted() {
      }

      // Errors only show a short toast. The view gets no complete() or onBegin here, and
      // onCompleted does nothing.
      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), 0).show();
      }

      public void onNext(BookCategories categories) {
         ((CategoriesView)BookCategoriesPresenter.this.presenterView).showCategories(categories);
      }
   };
      this.addSubscription(observable.D(observer));
   }
}
