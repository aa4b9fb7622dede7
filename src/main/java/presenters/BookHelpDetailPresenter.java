package presenters;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.BookHelpView;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookHelp;
import scheduler.SchedulerProvider;

/**
 * Presenter for one post of the help board.
 */
public class BookHelpDetailPresenter extends BasePresenter<BookHelpView> {
    private ApiService api;

    public BookHelpDetailPresenter(ApiService api) {
        this.api = api;
    }

    public void getBookHelpDetail(String helpId) {
        addSubscription(api.getHelp(helpId)
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookHelp>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.complete();
                    }

                    @Override
                    public void onNext(BookHelp bookHelp) {
                        presenterView.showBookHelp(bookHelp);
                    }
                }));
    }
}
