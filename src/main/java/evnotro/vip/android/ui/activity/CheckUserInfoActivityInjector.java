package evnotro.vip.android.ui.activity;

import app.presenter.UserPresenter;

/**
 * Injector for {@link CheckUserInfoActivity}
 */
public final class CheckUserInfoActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(CheckUserInfoActivity activity, UserPresenter presenter) {
        activity.presenter = presenter;
    }
}
