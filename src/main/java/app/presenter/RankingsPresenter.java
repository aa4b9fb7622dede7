/*
 * Fetches a ranking by its id and shows its book list on the view. Unlike the other presenters
 * here, a failure is only logged, with no toast, before onBegin is called on the view.
 */
package app.presenter;

import rx.Observer;
import rx.Observable;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.PlainView;
import app.util2.Logger;
import scheduler.SchedulerProvider;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.Rankings;

public class RankingsPresenter extends BasePresenter<PlainView> {
   private ApiService api;

   public RankingsPresenter(ApiService api) {
      this.api = api;
   }

   public void loadRankings(String rankingId) {
      Observable observable = this.api.getRanking(rankingId).retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
      Observer observer = new Observer<Rankings>() {
          public void onNext(Rankings rankings) {
         // Only the books of the nested ranking object reach the view; the rest of the reply is
         // dropped.
         Rankings.RankingInfo ranking = rankings.ranking;
         RankingsPresenter.this.presenterView.showRankList(ranking.books);
      }

      public void onCompleted() {
         RankingsPresenter.this.presenterView.complete();
      }

      public void onError(Throwable e) {
         Logger.e("getRankList:" + e.toString());
         RankingsPresenter.this.presenterView.onBegin();
      }
   };
      this.addSubscription(observable.subscribe(observer));
   }
}
