package evnotro.vip.android.ui.activity;

import app.presenter.BookPresenter;

/**
 * Injector for {@link BookDetailActivity}
 */
public final class BookDetailActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(BookDetailActivity activity, BookPresenter presenter) {
        activity.presenter = presenter;
    }
}
