package evnotro.vip.android.ui.activity;

import app.presenter.UserPresenter;

/**
 * Injector for {@link InfoActivity}
 */
public final class InfoActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(InfoActivity activity, UserPresenter userPresenter) {
        activity.presenter = userPresenter;
    }
}
