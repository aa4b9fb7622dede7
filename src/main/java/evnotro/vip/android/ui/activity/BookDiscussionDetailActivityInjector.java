package evnotro.vip.android.ui.activity;

import app.presenter.CommentPresenter;

/**
 * Injector for {@link BookDiscussionDetailActivity}
 */
public final class BookDiscussionDetailActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(BookDiscussionDetailActivity activity, CommentPresenter commentPresenter) {
        activity.presenter = commentPresenter;
    }
}
