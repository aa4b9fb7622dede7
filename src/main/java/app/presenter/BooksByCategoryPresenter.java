/*
 * Loads a page of books for a category and sub-category, showing any cached page before the
 * network one. The fetched result is stored under a key that joins every query value, so each
 * combination of filters and paging is cached on its own.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.Observable;

import app.api.ApiService;
import app.coin.view.CategoryBooksView;
import app.util2.FormatUtils;
import app.util2.RxCacheHelper;
import scheduler.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BooksByCats;

public class BooksByCategoryPresenter extends BasePresenter<CategoryBooksView> {
   private ApiService api;

   public BooksByCategoryPresenter(ApiService api) {
      this.api = api;
   }

   public void loadBooksByCategory(String gender, String major, final String minor, String type, final int start, int limit) {
      String cacheKey = FormatUtils.joinWithDashes("category-list", gender, type, major, minor, start, limit);
      Observable remote = this.api.getBooksByCategories(gender, type, major, minor, start, limit).compose(RxCacheHelper.saveChaptersToCache(cacheKey));
      Observable observable = Observable.concat(RxCacheHelper.loadFromCache(cacheKey, BooksByCats.class), remote).retry(3L).observeOn(SchedulerProvider.mainThread());
      Observer observer = new Observer<BooksByCats>() {
          public void onNext(BooksByCats books) {
         // A start offset of 0 marks the first page. The cached emission and the fresh one both
         // reach the view with the same flag.
         BooksByCategoryPresenter.this.presenterView.showBooksByCategory(books, start == 0);
      }

      public void onCompleted() {
         BooksByCategoryPresenter.this.presenterView.complete();
      }

      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
         // Errors call onBegin on the view after the toast, not complete.
         BooksByCategoryPresenter.this.presenterView.onBegin();
      }
   };
      this.addSubscription(observable.subscribe(observer));
   }
}
