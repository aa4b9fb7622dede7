package evnotro.vip.android.ui.activity;

import app.presenter.UserPresenter;

/**
 * Injector for {@link VipActiveActivity}
 */
public final class VipActiveActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(VipActiveActivity activity, UserPresenter userPresenter) {
        activity.presenter = userPresenter;
    }
}
