/*
 * Converts strings to bytes, rejecting null input through HttpCore's Args checks.
 */
package app.util;

import java.io.UnsupportedEncodingException;

import org.apache.http.Consts;
import org.apache.http.util.Args;

public final class StringBytes {
  public static byte[] getUtf8Bytes(String str) {
    Args.notNull(str, "Input");
    return str.getBytes(Consts.UTF_8);
  }

  public static byte[] getBytes(String str, String encodingName) {
    Args.notNull(str, "Input");
    Args.notEmpty(encodingName, "Charset");
    try {
      return str.getBytes(encodingName);
    } catch (UnsupportedEncodingException ignore) {
      // An unknown encoding name falls back to the platform's default charset instead of failing.
      return str.getBytes();
    }
  }
}
