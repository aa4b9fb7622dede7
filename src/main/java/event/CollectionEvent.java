package event;

/**
 * Posted when the reading collection changed.
 */
public class CollectionEvent {
}
