/*
 * Single callback with no arguments, invoked to show a network error.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;

public interface NetworkErrorView extends Completion {
    void showNetworkError();
}
