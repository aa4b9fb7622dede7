package app.util;

import java.io.UnsupportedEncodingException;

public final class StringBytes {
  public static byte[] getUtf8Bytes(String str) {
    Checks.notNull(str, "Input");
    return str.getBytes(com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.a_2.b);
  }

  public static byte[] getBytes(String str, String encodingName) {
    Checks.notNull(str, "Input");
    Checks.notEmpty(encodingName, "Charset");
    try {
      return str.getBytes(encodingName);
    } catch (UnsupportedEncodingException ignore) {
      // An encoding the platform does not support does not fail here. The bytes fall back to the
      // platform default charset.
      return str.getBytes();
    }
  }
}
