package app.presenter;

import rx.Observer;
import rx.c_2;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.PlainView;
import app.util2.Logger;
import app.rx.SchedulerProvider;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.Rankings;

public class RankingsPresenter extends BasePresenter<PlainView> {
   private ApiService api;

   public RankingsPresenter(ApiService api) {
      this.api = api;
   }

   public void loadRankings(String rankingId) {
      c_2 observable = this.api.getRankings(rankingId).A(3L).F(Schedulers.io()).q(SchedulerProvider.mainThread());
      Observer observer = new Observer<Rankings>() {
          public void onNext(Rankings rankings) {
         Rankings.RankingInfo ranking = rankings.ranking;
         throw null;
      }

      public void onCompleted() {
         ((PlainView)RankingsPresenter.this.presenterView).complete();
      }

      // Errors are logged with the "getRankList:" prefix instead of being shown to the user. The
      // view is then sent back to onBegin.
      public void onError(Throwable e) {
         Logger.e("getRankList:" + e.toString());
         ((PlainView)RankingsPresenter.this.presenterView).onBegin();
      }
   };
      this.addSubscription(observable.D(observer));
   }
}
