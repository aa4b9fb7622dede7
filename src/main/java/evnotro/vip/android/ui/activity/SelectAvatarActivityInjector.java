package evnotro.vip.android.ui.activity;

import app.presenter.FramePresenter;

/**
 * Injector for {@link SelectAvatarActivity}
 */
public final class SelectAvatarActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(SelectAvatarActivity activity, FramePresenter framePresenter) {
        activity.presenter = framePresenter;
    }
}
