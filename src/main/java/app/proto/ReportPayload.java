/*
 * Holds a report as four values: a header, log entries, device info and a version string. Their
 * getters carry @Protobuf tags 1 to 4, which let ProtoEncoder turn the object into bytes.
 * Instances come from the Builder reached through newBuilder. Once a payload is built its fields
 * are final, and its entry list rejects changes made through it.
 */
package app.proto;

import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.encoding.ProtoEncoder;

public final class ReportPayload {
   private final ClientHeader header;
   private final List<LogEntry> entries;
   private final DeviceInfo device;
   private final String version;
   /**
    * A payload built with the Builder defaults: no header, no device, no entries and an empty
    * version.
    */
   private static final ReportPayload defaultInstance = (new Builder()).build();

   ReportPayload(ClientHeader header, List<LogEntry> entries, DeviceInfo device, String version) {
      this.header = header;
      this.entries = entries;
      this.device = device;
      this.version = version;
   }

   public static Builder newBuilder() {
      return new Builder();
   }

   @Protobuf(
      tag = 4
   )
   public String getVersion() {
      return this.version;
   }

   @Protobuf(
      tag = 3
   )
   public DeviceInfo getDevice() {
      return this.device;
   }

   @Protobuf(
      tag = 2
   )
   public List<LogEntry> getEntries() {
      return this.entries;
   }

   @Protobuf(
      tag = 1
   )
   public ClientHeader getHeader() {
      return this.header;
   }

   public byte[] toByteArray() {
      return ProtoEncoder.encode(this);
   }

   public static final class Builder {
      private ClientHeader header = null;
      private List<LogEntry> entries = new ArrayList();
      private DeviceInfo device = null;
      private String version = "";

      Builder() {
      }

      public Builder addEntry(LogEntry entry) {
         this.entries.add(entry);
         return this;
      }

      public ReportPayload build() {
         // unmodifiableList wraps the builder's own list rather than copying it. Entries added to
         // the same builder after build therefore also appear in the payload already built.
         return new ReportPayload(this.header, Collections.unmodifiableList(this.entries), this.device, this.version);
      }

      public Builder setVersion(String version) {
         this.version = version;
         return this;
      }

      public Builder setDevice(DeviceInfo device) {
         this.device = device;
         return this;
      }

      public Builder setHeader(ClientHeader header) {
         this.header = header;
         return this;
      }
   }
}
