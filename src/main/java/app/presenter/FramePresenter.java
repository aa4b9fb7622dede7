/*
 * Fetches the frame description from a static JSON path and gives it to a FrameInfoView. The
 * request runs on the io scheduler with up to three retries. The last FrameInfo emitted is held in
 * the observer and passed to showFrameInfo once the stream completes. A final error only shows a
 * toast.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.FrameInfo;

import app.api.ApiService;
import scheduler.SchedulerProvider;
import app.coin.view.FrameInfoView;

public class FramePresenter extends BasePresenter<FrameInfoView> {

    private ApiService api;

    public FramePresenter(ApiService api) {
        this.api = api;
    }

    public void loadFrame() {
        addSubscription(
                api
                        .getFrameInfo("/static/frame.json")
                        .retry(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn (SchedulerProvider.mainThread())
                        .subscribe(new Observer<FrameInfo>() {

                                       // Set by onNext and read by onCompleted; it stays null if
                                       // the stream completes without emitting.
                                       FrameInfo b;
                                       @Override
                                       public void onCompleted() {
                                           FramePresenter.this.presenterView.showFrameInfo(b);
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // The view is not notified of the failure, only the
                                           // user through the toast.
                                           Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                       }

                                       @Override
                                       public void onNext(FrameInfo b) {
                                            this.b = b;
                                       }
                                   }
                        ));
    }
}
