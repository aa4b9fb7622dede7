package evnotro.vip.android.ui.activity;

import app.presenter.BookCategoriesPresenter;

/**
 * Injector for {@link CategoriesActivity}
 */
public final class CategoriesActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(CategoriesActivity activity, BookCategoriesPresenter presenter) {
        activity.presenter = presenter;
    }
}
