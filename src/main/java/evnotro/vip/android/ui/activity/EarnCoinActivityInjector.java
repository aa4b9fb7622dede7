package evnotro.vip.android.ui.activity;

import app.presenter.UserPresenter;

/**
 * Injector for {@link EarnCoinActivity}
 */
public final class EarnCoinActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(EarnCoinActivity activity, UserPresenter presenter) {
        activity.presenter = presenter;
    }
}
