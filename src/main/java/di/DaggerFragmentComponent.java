/*
 * Built through Builder, which rejects a null AppDependencies, and build fails if none was set.
 * Each inject overload asks appDependencies for the context and service locator at the moment it
 * runs. It constructs presenters from them and hands them to the fragment through
 * PresenterInjector; the favourites fragment also gets a second one through
 * FavoritesFragmentInjector. Each overload returns the fragment it was given.
 */
package di;

import app.di.AppDependencies;
import app.presenter.BookPresenter;
import app.presenter.HistoryPresenter;
import app.presenter.ProfilePresenter;
import app.presenter.RecommendPresenter;
import dagger.internal.Preconditions;
import evnotro.vip.android.base.PresenterInjector;
import evnotro.vip.android.ui.fragment.DownloadFragment;
import evnotro.vip.android.ui.fragment.FavoritesFragment;
import evnotro.vip.android.ui.fragment.FavoritesFragmentInjector;
import evnotro.vip.android.ui.fragment.RecommendFragment;

/**
 * Presenter component for the bookshelf fragments, built from the AppDependencies given to the
 * builder. Each injection gets newly built presenters.
 */
public final class DaggerFragmentComponent {
    private final AppDependencies appDependencies;

    private DaggerFragmentComponent(AppDependencies appDependencies) {
        this.appDependencies = appDependencies;
    }

    public static Builder builder() {
        return new Builder();
    }

    public DownloadFragment inject(DownloadFragment instance) {
        // checkNotNullFromProvides throws if getContext or getServiceLocator returns null, so
        // injection fails at this point instead of giving a presenter a null dependency.
        PresenterInjector.injectPresenter(instance, new HistoryPresenter(
                Preconditions.checkNotNullFromProvides(appDependencies.getContext()),
                Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator())));
        return instance;
    }

    public FavoritesFragment inject(FavoritesFragment instance) {
        PresenterInjector.injectPresenter(instance, new ProfilePresenter(
                Preconditions.checkNotNullFromProvides(appDependencies.getContext()),
                Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator())));
        // Besides the ProfilePresenter set above, this fragment receives a BookPresenter that
        // needs only the service locator.
        FavoritesFragmentInjector.injectDependency(instance, new BookPresenter(
                Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator())));
        return instance;
    }

    public RecommendFragment inject(RecommendFragment instance) {
        // RecommendPresenter needs only the service locator, not the context.
        PresenterInjector.injectPresenter(instance, new RecommendPresenter(
                Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator())));
        return instance;
    }

    public static final class Builder {
        private AppDependencies appDependencies;

        private Builder() {
        }

        public Builder appDependencies(AppDependencies appDependencies) {
            // A null argument throws NullPointerException here, at the setter, rather than later
            // at build.
            this.appDependencies = Preconditions.checkNotNull(appDependencies);
            return this;
        }

        public DaggerFragmentComponent build() {
            // Throws IllegalStateException when appDependencies was never set.
            Preconditions.checkBuilderRequirement(appDependencies, AppDependencies.class);
            return new DaggerFragmentComponent(appDependencies);
        }
    }
}
