package events;

/**
 * Posted when the list of downloaded books changed.
 */
public class RefreshDownloadEvent {
}
