package app.encoding;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import app.proto.ClientHeader;
import app.proto.DeviceInfo;
import app.proto.LogEntry;
import app.proto.ReportPayload;

/**
 * Writes a ReportPayload in the protocol buffers wire format through ProtobufEncoder. Each field
 * carries the @Protobuf tag of its getter in ReportPayload (the annotation is not kept at run time,
 * so the tags are repeated here). Null and empty values are left out; each list entry is written.
 */
public final class ProtoEncoder {
    private static final FieldDescriptor HEADER = field("header", 1);
    private static final FieldDescriptor ENTRIES = field("entries", 2);
    private static final FieldDescriptor DEVICE = field("device", 3);
    private static final FieldDescriptor VERSION = field("version", 4);
    /** ClientHeader, LogEntry and DeviceInfo have no fields yet. */
    private static final ObjectEncoder<Object> EMPTY = (message, context) -> { };
    private static final ProtobufEncoder ENCODER = ProtobufEncoder.builder()
            .registerEncoder(ReportPayload.class, (ObjectEncoder<ReportPayload>) (payload, context) -> context
                    .add(HEADER, payload.getHeader()).add(ENTRIES, payload.getEntries())
                    .add(DEVICE, payload.getDevice()).add(VERSION, payload.getVersion()))
            .registerEncoder(ClientHeader.class, EMPTY)
            .registerEncoder(LogEntry.class, EMPTY)
            .registerEncoder(DeviceInfo.class, EMPTY)
            .build();

    private ProtoEncoder() {}

    public static byte[] encode(ReportPayload payload) {
        return ENCODER.encode(payload);
    }

    private static FieldDescriptor field(String name, int tag) {
        return FieldDescriptor.builder(name).withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }
}
