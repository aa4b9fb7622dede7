package evnotro.vip.android.ui.activity;

import app.presenter.BookListDetailPresenter;

/**
 * Injector for {@link SubjectBookListDetailActivity}
 */
public final class SubjectBookListDetailActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(SubjectBookListDetailActivity activity, BookListDetailPresenter bookListDetailPresenter) {
        activity.presenter = bookListDetailPresenter;
    }
}
