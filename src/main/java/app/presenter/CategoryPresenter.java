/*
 * Loads the category list for a CategoryListView, first from the cache entry keyed by
 * "book-category-list", then from the network, whose result is written back to that entry. Items
 * are shown as they arrive, and the view's complete is called whether the chain ends normally or
 * with an error.
 */
package app.presenter;

import rx.Observer;
import rx.Observable;

import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.CategoryList;

import app.api.ApiService;
import app.coin.view.CategoryListView;
import scheduler.SchedulerProvider;
import app.util2.FormatUtils;
import app.util2.Logger;
import app.util2.RxCacheHelper;

public class CategoryPresenter extends BasePresenter<CategoryListView> {
    private ApiService apiService;

    public CategoryPresenter(ApiService service) {
        apiService = service;
    }

    public void loadCategories() {
        String cacheKey = FormatUtils.joinWithDashes("book-category-list");
        Observable<CategoryList> remote = apiService.getCategoryStatistics().compose(RxCacheHelper.saveToCache(cacheKey));
        Observable<CategoryList> local = RxCacheHelper.loadFromCache(cacheKey, CategoryList.class);
        Observable<CategoryList> merged = Observable.concat(local, remote);

        // No subscribeOn is applied, so the chain is subscribed on the calling thread; only
        // delivery moves to the main-thread scheduler.
        addSubscription(merged
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<CategoryList>() {
                    @Override
                    public void onCompleted() {
                        Logger.i("complete");
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        // Called after the three retries are used up. The view is still completed,
                        // just as on normal completion.
                        presenterView.complete();
                    }

                    @Override
                    public void onNext(CategoryList categoryList) {
                        if (categoryList == null || presenterView == null) return;
                        presenterView.showCategoryList(categoryList);
                    }
                }));
    }
}
