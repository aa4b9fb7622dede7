package evnotro.vip.android.ui.activity;

import app.presenter.BookCategoriesPresenter;

/**
 * Injector for {@link SearchAdvanceActivity}
 */
public final class SearchAdvanceActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(SearchAdvanceActivity searchActivity, BookCategoriesPresenter presenter) {
        searchActivity.presenter = presenter;
    }
}
