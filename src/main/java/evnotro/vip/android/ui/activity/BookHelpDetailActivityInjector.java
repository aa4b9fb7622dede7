package evnotro.vip.android.ui.activity;

import presenters.BookHelpDetailPresenter;

/**
 * Injector for {@link BookHelpDetailActivity}
 */
public final class BookHelpDetailActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(BookHelpDetailActivity activity, BookHelpDetailPresenter bookHelpPresenter) {
        activity.presenter = bookHelpPresenter;
    }
}
