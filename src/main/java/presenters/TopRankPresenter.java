/*
 * Fetches the rankings on each call and passes them to presenterView.showRankings on the main
 * thread. The request is made on the io scheduler and retried up to three times. Success ends with
 * complete(); once every attempt has failed, the error message appears as a toast and onBegin() is
 * called.
 */
package presenters;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.RankingView;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.RankingList;
import scheduler.SchedulerProvider;

/**
 * Presenter for the rankings, for male and female readers.
 */
public class TopRankPresenter extends BasePresenter<RankingView> {
    private ApiService api;

    public TopRankPresenter(ApiService api) {
        this.api = api;
    }

    public void getRankList() {
        // Four attempts in all are made before onError runs.
        addSubscription(api.getGenderRankings()
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<RankingList>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(RankingList rankingList) {
                        // The response reaches the view with no null check.
                        presenterView.showRankings(rankingList);
                    }
                }));
    }
}
