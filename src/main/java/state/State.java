package state;

/**
 * A state whose on/off changes a StateListener receives.
 */
public interface State {
}
