package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.c_2;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.NotificationView;
import app.rx.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.NotifyLists;

public class NotifyPresenter extends BasePresenter<NotificationView> {
   private ApiService api;

   public NotifyPresenter(ApiService api) {
      this.api = api;
   }

   public void loadNotifications(final int page) {
      c_2 observable = this.api.getNotifyLists(String.valueOf(page)).A(3L).F(Schedulers.io()).q(SchedulerProvider.mainThread());
      Observer observer = new Observer<NotifyLists>() {
         // Only the last item received is kept. Nothing reaches the view until completion.
         NotifyLists notifyLists;

         public void onNext(NotifyLists lists) {
            this.notifyLists = lists;
         }

         // If completion arrives without any item, showNotifications receives null. page == 1
         // flags the first page.
         public void onCompleted() {
            ((NotificationView)NotifyPresenter.this.presenterView).showNotifications(this.notifyLists, page == 1);
            ((NotificationView)NotifyPresenter.this.presenterView).complete();
         }

      public void onError(Throwable e) {
         Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), 0).show();
         ((NotificationView)NotifyPresenter.this.presenterView).onBegin();
      }
   };
      this.addSubscription(observable.D(observer));
   }
}
