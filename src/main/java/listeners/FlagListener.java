/*
 * Callback for a boolean change at an integer index.
 */
package listeners;

public interface FlagListener extends Listener {
    public void onIndexChanged(final int index, final boolean state);
}
