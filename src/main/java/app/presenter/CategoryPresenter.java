package app.presenter;

import rx.Observer;
import rx.c_2;

import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.CategoryList;

import app.api.ApiService;
import app.coin.view.CategoryListView;
import app.scheduler.SchedulerProvider;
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
        c_2<CategoryList> remote = apiService.getCategoryList().a(RxCacheHelper.saveToCache(cacheKey));
        c_2<CategoryList> local = RxCacheHelper.loadFromCache(cacheKey, CategoryList.class);
        c_2<CategoryList> merged = c_2.c(local, remote);

        addSubscription(merged
                .A(3L)
                .q(SchedulerProvider.mainThread())
                .D(new Observer<CategoryList>() {
                    @Override
                    public void onCompleted() {
                        Logger.i("complete");
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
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
