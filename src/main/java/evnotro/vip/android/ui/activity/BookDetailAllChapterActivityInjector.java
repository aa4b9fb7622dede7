package evnotro.vip.android.ui.activity;

import app.presenter.BookPresenter;

/**
 * Injector for {@link BookDetailAllChapterActivity}
 */
public final class BookDetailAllChapterActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(BookDetailAllChapterActivity activity, BookPresenter presenter) {
        activity.presenter = presenter;
    }
}
