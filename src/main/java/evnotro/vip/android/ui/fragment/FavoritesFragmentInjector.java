package evnotro.vip.android.ui.fragment;

import app.presenter.BookPresenter;

// Sets the injected presenter on the fragment.
public final class FavoritesFragmentInjector {
    public static void injectDependency(FavoritesFragment target, BookPresenter injectedValue) {
        // Stores the presenter as given, with no null check.
        target.bookPresenter = injectedValue;
    }
}
