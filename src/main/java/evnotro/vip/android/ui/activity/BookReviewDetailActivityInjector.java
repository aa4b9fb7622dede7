package evnotro.vip.android.ui.activity;

import presenters.BookReviewDetailPresenter;

/**
 * Injector for {@link BookReviewDetailActivity}
 */
public final class BookReviewDetailActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(BookReviewDetailActivity activity, BookReviewDetailPresenter bookReviewPresenter) {
        activity.presenter = bookReviewPresenter;
    }
}
