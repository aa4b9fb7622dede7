package evnotro.vip.android.ui.activity;

import app.presenter.CategoryPresenter;

/**
 * Injector for {@link TopCategoryListActivity}
 */
public final class TopCategoryListActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(TopCategoryListActivity activity, CategoryPresenter categoryPresenter) {
        activity.presenter = categoryPresenter;
    }
}
