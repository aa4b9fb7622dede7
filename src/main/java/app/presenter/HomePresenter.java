/*
 * Loads the home dashboard for a DashboardView and reports earned experience to the server.
 * loadDashboard concatenates a cached dashboard with a network request that uses the same cache
 * key, so cached content can appear before the fresh copy. handleHomeError turns a final failure
 * into a toast and an empty Observable. syncUserExp sends the saved exp amount and, when the
 * server reports success, clears the exp values stored in PrefsManager.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookDashboard;
import evnotro.vip.android.bean.User;

import app.api.ApiService;
import app.util2.ApiHelper;
import app.util2.FormatUtils;
import app.util2.PrefsManager;
import app.util2.RxCacheHelper;
import scheduler.SchedulerProvider;
import app.coin.view.DashboardView;

public class HomePresenter extends BasePresenter<DashboardView> {

    final String tag = "HomePresenter";

    private ApiService api;

    public HomePresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Fallback for onErrorResumeNext in loadDashboard. With a view attached, it calls onBegin()
     * and then shows a toast: the fixed no-network text when offline, or the error's message
     * otherwise. If that throws, it shows error.toString(). Returning an empty Observable ends the
     * stream normally, so onCompleted then calls complete().
     */
    private Observable handleHomeError(Object error){

        if(this.presenterView != null) {
            try {
                presenterView.onBegin();
                if (!ApiHelper.isNetworkConnected(ReaderApplication.getContext())) {
                    Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReaderApplication.getContext(), ((Throwable) (error)).getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ec) {
                Toast.makeText(ReaderApplication.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        return Observable.empty();
    }

    /**
     * v is not used for loading; it is passed unchanged to showDashboard with each dashboard
     * emitted.
     */
    public void loadDashboard(boolean v) {
        // The key has only a fixed part, so every call shares one cached dashboard.
        final String cacheKey = FormatUtils.joinWithDashes("home-dashboard");
        Observable network = api
                .getDashboard("/novelbox/dashboard", ApiHelper.buildHeaders(), "android")
                .compose(RxCacheHelper.<BookDashboard>saveChaptersToCache(cacheKey));

        Observable<BookDashboard> cache =
                RxCacheHelper.loadFromCache(cacheKey, BookDashboard.class);

        // concat emits the cached value before subscribing to the network. retry(3) resubscribes
        // the whole chain, so a failing request also re-reads the cache, and the view can receive
        // the cached dashboard again.
        Observable loadData =
                Observable.concat(cache, network).retry(3);

        // subscribeOn(io) starts the cache read and the request off the main thread. The error
        // fallback sits after observeOn, so it runs on the main thread.
        addSubscription(loadData
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .onErrorResumeNext(o ->
                        handleHomeError(o)
                )
                .subscribe(new Observer<BookDashboard>() {

                    @Override
                    public void onCompleted() {
                        if(presenterView != null)
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            if(presenterView != null)
                            presenterView.onBegin();
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }catch (Exception ee){
                        }
                    }

                    BookDashboard b;
                    @Override
                    public void onNext(BookDashboard bookDashboard) {
                        b = bookDashboard;
                        // Each non-null dashboard is shown, whether cached or fresh, so one call
                        // can update the view twice.
                        if (bookDashboard != null)
                            if (HomePresenter.this.presenterView != null) {
                                HomePresenter.this.presenterView.showDashboard(
                                        bookDashboard, v);
                            }
                    }
                }));
    }

    /**
     * Sends the locally saved exp amount. When the response reports success, the locally tracked
     * exp values are reset. Errors are ignored silently.
     */
    public void syncUserExp(String exp) {
        // The exp string is both signed through buildSignedParams and sent as its own parameter.
        // The request is retried up to three times.
        addSubscription(
            api.addExperience("/novelbox/user/exp", ApiHelper.buildSignedParams(exp, "exp"), exp, "android").retry(3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(new Observer<User>() {
                                   @Override
                                   public void onCompleted() {
                                       // complete() is called on the view even though this request
                                       // shows nothing.
                                       HomePresenter.this.presenterView.complete();
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                   }

                                   @Override
                                   public void onNext(User user) {
                                       try {
                                           // The reset happens only when user.success is true:
                                           // hash_exp becomes an empty string and saved_exp
                                           // becomes 0.
                                           if (user.success) {
                                                PrefsManager.getInstance().putString("hash_exp", "");
                                                PrefsManager.getInstance().putLong("saved_exp", 0L);
                                           }
                                       }catch (Exception e){
                                           e.printStackTrace();
                                       }
                                   }
                               }
                    )
    );
    }
}
