package evnotro.vip.android.ui.activity;

import app.presenter.TagBooksPresenter;

/**
 * Injector for {@link BooksByTagActivity}
 */
public final class BooksByTagActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(BooksByTagActivity activity, TagBooksPresenter presenter) {
        activity.presenter = presenter;
    }
}
