package evnotro.vip.android.ui.fragment;

import app.presenter.HomePresenter;

// Sets the injected presenter on the fragment.
public final class DiscoveryFragmentInjector {
    public static void injectDependency(DiscoveryFragment target, HomePresenter injectedValue) {
        // Stores the presenter as given, with no null check.
        target.homePresenter = injectedValue;
    }
}
