package evnotro.vip.android.ui.activity;

import app.presenter.ChapterPresenter;

/**
 * Injector for {@link AudioActivity}
 */
public final class AudioActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(AudioActivity activity, ChapterPresenter chapterPresenter) {
        activity.presenter = chapterPresenter;
    }
}
