package evnotro.vip.android.ui.activity;

import app.presenter.RequestPresenter;

/**
 * Injector for {@link RequestNewBookActivity}
 */
public final class RequestNewBookActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(RequestNewBookActivity requestNewBookActivity, RequestPresenter requestPresenter) {
        requestNewBookActivity.presenter = requestPresenter;
    }
}
