/*
 * Loads one page of a ranked book list, chosen by a tag and a sort order, and passes its novels to
 * the view. Page 1 is flagged to the view as the first page.
 */
package app.presenter;

import android.widget.Toast;

import java.util.List;

import rx.Observer;
import rx.Observable;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.util2.ApiHelper;
import app.coin.view.BookListsPageView;
import scheduler.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookLists;

public class BookListsPresenter extends BasePresenter<BookListsPageView> {
   private ApiService api;

   public BookListsPresenter(ApiService api) {
      this.api = api;
   }

   public void loadBookLists(String tag, String sort, final int page) {
      // The path is assembled from the tag and the sort, so tag "hot" with sort "week" requests
      // /novelbox/rank/hot/week. The page number travels as a string.
      Observable observable = this.api.getBookRankLists("/novelbox/rank/" + tag + "/" + sort, ApiHelper.buildHeaders(), String.valueOf(page), "android").subscribeOn(Schedulers.io()).retry(3L).observeOn(SchedulerProvider.mainThread());
      Observer observer = new Observer<BookLists>() {
          public void onNext(BookLists lists) {
         BookListsPresenter.this.presenterView.showBookListsPage(lists.data.novels, page == 1);
         List novels = lists.data.novels;
         if (novels != null) {
            novels.size();
         }
      }

      public void onCompleted() {
         BookListsPresenter.this.presenterView.complete();
      }

      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
         // On failure the view gets onBegin after the toast, not complete.
         BookListsPresenter.this.presenterView.onBegin();
      }
   };
      this.addSubscription(observable.subscribe(observer));
   }
}
