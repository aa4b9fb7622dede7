package evnotro.vip.android.ui.fragment;

import app.presenter.UserPresenter;

// Sets the injected presenter on the fragment.
public final class UserFragmentInjector {
    public static void injectDependency(UserFragment target, UserPresenter injectedValue) {
        // Stores the presenter as given, with no null check.
        target.userPresenter = injectedValue;
    }
}
