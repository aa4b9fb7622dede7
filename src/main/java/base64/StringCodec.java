/*
 * Turns byte arrays into Strings decoded as UTF-8, passing a null array through as null instead of
 * failing.
 */
package base64;

import java.nio.charset.Charset;

import app.util.Charsets;

public class StringCodec {

    private static String toStringWithCharset(final byte[] bytes, final  Charset charset) {
        return bytes == null ? null : new String (bytes, charset);
    }


    public static String newStringUtf8(final byte[] bytes) {
        return toStringWithCharset(bytes, Charsets.UTF_8);
    }
}
