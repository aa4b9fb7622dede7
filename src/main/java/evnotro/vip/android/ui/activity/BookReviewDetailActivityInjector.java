package evnotro.vip.android.ui.activity;

import presenter.BookReviewPresenter;

/**
 * Injector for {@link BookReviewDetailActivity}
 */
public final class BookReviewDetailActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(BookReviewDetailActivity activity, BookReviewPresenter bookReviewPresenter) {
        activity.presenter = bookReviewPresenter;
    }
}
