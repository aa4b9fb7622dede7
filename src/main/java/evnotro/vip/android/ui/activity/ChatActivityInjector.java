package evnotro.vip.android.ui.activity;

import app.presenter.CommentPresenter;

/**
 * Injector for {@link ChatActivity}
 */
public final class ChatActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(ChatActivity activity, CommentPresenter commentPresenter) {
        activity.presenter = commentPresenter;
    }
}
