package app.proto;

/**
 * A message of a ReportPayload; it carries no fields of its own yet, so it is encoded empty.
 */
public final class DeviceInfo {
}
