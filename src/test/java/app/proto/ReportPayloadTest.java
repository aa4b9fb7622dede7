package app.proto;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ReportPayloadTest {
    @Test
    public void encodesSetFieldsInTagOrder() {
        byte[] bytes = ReportPayload.newBuilder().setVersion("1").addEntry(new LogEntry()).build().toByteArray();
        // field 2: empty LogEntry; field 4: "1". Null header and device are left out.
        assertArrayEquals(new byte[]{0x12, 0, 0x22, 1, '1'}, bytes);
        assertArrayEquals(new byte[0], ReportPayload.newBuilder().build().toByteArray());
    }
}
