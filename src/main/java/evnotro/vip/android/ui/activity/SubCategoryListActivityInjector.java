package evnotro.vip.android.ui.activity;

import presenters.SubCategoryListPresenter;

/**
 * Injector for {@link SubCategoryListActivity}
 */
public final class SubCategoryListActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(SubCategoryListActivity subCategoryListActivity, SubCategoryListPresenter subCategoryListPresenter) {
        subCategoryListActivity.presenter = subCategoryListPresenter;
    }
}
