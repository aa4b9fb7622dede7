package evnotro.vip.android.ui.activity.newreader;

import app.presenter.ChapterPresenter;

/**
 * Injector for {@link ReadActivity}
 */
public final class ReadActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(ReadActivity activity, ChapterPresenter chapterPresenter) {
        activity.chapterLoader = chapterPresenter;
    }
}
