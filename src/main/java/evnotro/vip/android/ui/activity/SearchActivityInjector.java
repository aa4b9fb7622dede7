package evnotro.vip.android.ui.activity;

import app.presenter.BookListsPresenter2;

/**
 * Injector for {@link SearchActivity}
 */
public final class SearchActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(SearchActivity searchActivity, BookListsPresenter2 bookListsPresenter) {
        searchActivity.presenter = bookListsPresenter;
    }
}
