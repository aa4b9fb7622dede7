/*
 * Fetches the second-level category list on each call and hands it to
 * presenterView.showSubCategories on the main thread. The request runs on the io scheduler and is
 * retried up to three times. Success ends with complete(), while a final failure shows its message
 * as a toast and calls onBegin().
 */
package presenters;

import android.widget.Toast;

import rx.Observer;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.coin.view.SubCategoryView;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.CategoryListLv2;
import scheduler.SchedulerProvider;

/**
 * Presenter for the second-level categories, for male and female readers.
 */
public class SubCategoryListPresenter extends BasePresenter<SubCategoryView> {
    private ApiService api;

    public SubCategoryListPresenter(ApiService api) {
        this.api = api;
    }

    public void getCategoryListLv2() {
        // retry(3) allows four attempts in all before onError runs.
        addSubscription(api.getCategoryListLv2()
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<CategoryListLv2>() {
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
                    public void onNext(CategoryListLv2 categoryList) {
                        // The whole response goes to the view with no null or empty check.
                        presenterView.showSubCategories(categoryList);
                    }
                }));
    }
}
