package evnotro.vip.android.ui.activity;

import app.presenter.RecommendPresenter;

/**
 * Injector for {@link MainActivity}
 */
public final class MainActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(HomeActivity activity, RecommendPresenter presenter) {
        activity.presenter = presenter;
    }
}
