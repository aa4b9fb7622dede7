package app.heartbeat;

/**
 * The type under which HeartBeatComponent registers its heartbeat consumer.
 */
public interface HeartBeatType {
}
