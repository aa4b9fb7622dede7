package evnotro.vip.android.ui.activity;

import presenters.TopRankPresenter;

/**
 * Injector for {@link TopRankActivity}
 */
public final class TopRankActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(TopRankActivity topRankActivity, TopRankPresenter presenter) {
        topRankActivity.presenter = presenter;
    }
}
