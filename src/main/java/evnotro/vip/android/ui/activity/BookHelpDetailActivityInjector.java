package evnotro.vip.android.ui.activity;

import presenter.BookHelpPresenter;

/**
 * Injector for {@link BookHelpDetailActivity}
 */
public final class BookHelpDetailActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(BookHelpDetailActivity activity, BookHelpPresenter bookHelpPresenter) {
        activity.presenter = bookHelpPresenter;
    }
}
