package evnotro.vip.android.ui.activity;

import app.presenter.UserPresenter;

/**
 * Injector for {@link VipActivity}
 */
public final class VipActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(VipActivity activity, UserPresenter userPresenter) {
        activity.presenter = userPresenter;
    }
}
