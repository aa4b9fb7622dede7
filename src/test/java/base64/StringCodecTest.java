/*
 * Checks that UTF-8 bytes of text with Vietnamese diacritics and a non-Latin symbol decode back to
 * the same string, and that null stays null.
 */
package base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.util.StringBytes;

public class StringCodecTest {
    @Test
    public void utf8RoundTrip() {
        String text = "Truyện audio ✓";
        assertEquals(text, StringCodec.newStringUtf8(StringBytes.getUtf8Bytes(text)));
        assertNull(StringCodec.newStringUtf8(null));
    }
}
