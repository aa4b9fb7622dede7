/*
 * Callback for a boolean change tied to a State.
 */
package listeners;

import state.State;

public interface StateListener extends Listener {
    public void onStateChanged(final State s, final boolean state);
}
