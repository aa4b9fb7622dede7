/*
 * Loads the book categories for a type and hands them to the view, serving a cached copy first and
 * then the network reply. The network reply is written back to the cache under the same key.
 * Errors surface only as a toast.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.Observable;

import app.api.ApiService;
import app.util2.ApiHelper;
import app.coin.view.CategoriesView;
import app.util2.FormatUtils;
import app.util2.RxCacheHelper;
import scheduler.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookCategories;

public class BookCategoriesPresenter extends BasePresenter<CategoriesView> {
   private ApiService api;

   public BookCategoriesPresenter(ApiService api) {
      this.api = api;
   }

   public void loadBookCategories(String type) {
      String cacheKey = FormatUtils.joinWithDashes("book-categories", type);
      Observable remote = this.api.getBookCategories("/novelbox/categories", ApiHelper.buildHeaders(), type, "android").compose(RxCacheHelper.saveToCache(cacheKey));
      // concat subscribes to the cache source first and to the network only after the cache
      // completes, so onNext can fire twice. retry(3) resubscribes the whole chain, cache
      // included, up to three more times. Callbacks run on the main thread.
      Observable observable = Observable.concat(RxCacheHelper.loadFromCache(cacheKey, BookCategories.class), remote).retry(3L).observeOn(SchedulerProvider.mainThread());
      Observer observer = new Observer<BookCategories>() {
          public void onCompleted() {
      }

      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
      }

      public void onNext(BookCategories categories) {
         BookCategoriesPresenter.this.presenterView.showCategories(categories);
      }
   };
      this.addSubscription(observable.subscribe(observer));
   }
}
