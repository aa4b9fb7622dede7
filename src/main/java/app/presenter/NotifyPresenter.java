/*
 * Loads one page of notifications and shows it only once the stream completes, flagging page 1 as
 * the first page.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.Observable;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.util2.ApiHelper;
import app.coin.view.NotificationView;
import scheduler.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.NotifyLists;

public class NotifyPresenter extends BasePresenter<NotificationView> {
   private ApiService api;

   public NotifyPresenter(ApiService api) {
      this.api = api;
   }

   public void loadNotifications(final int page) {
      // retry(3) runs before onError is reached, so up to four attempts are made. Only the final
      // failure shows the toast and calls onBegin.
      Observable observable = this.api.getNotifications("/novelbox/notifications", ApiHelper.buildHeaders(), String.valueOf(page), "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
      Observer observer = new Observer<NotifyLists>() {
         // Holds the latest emission until onCompleted. If the call completes without emitting
         // anything, showNotifications receives null.
         NotifyLists notifyLists;

         public void onNext(NotifyLists lists) {
            this.notifyLists = lists;
         }

         public void onCompleted() {
            NotifyPresenter.this.presenterView.showNotifications(this.notifyLists, page == 1);
            NotifyPresenter.this.presenterView.complete();
         }

      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
         NotifyPresenter.this.presenterView.onBegin();
      }
   };
      this.addSubscription(observable.subscribe(observer));
   }
}
