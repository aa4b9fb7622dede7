package app.coin.view;

import evnotro.vip.android.base.Completion;

/**
 * Declares no methods of its own beyond those of Completion.
 */
public interface PlainView extends Completion {
}
