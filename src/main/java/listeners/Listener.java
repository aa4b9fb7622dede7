package listeners;

/**
 * Common type of the change listeners in this package.
 */
public interface Listener {
}
