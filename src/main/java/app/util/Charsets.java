/*
 * Holds a UTF-8 Charset constant and a lookup from a charset name to a Charset. An unknown name is
 * reported with the checked UnsupportedEncodingException.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class Charsets {
   public static final Charset UTF_8 = Charset.forName("UTF-8");

   public static Charset forName(String name) throws UnsupportedEncodingException {
      // A null name yields null instead of an exception.
      if (name == null) {
         return null;
      } else {
         try {
            Charset charset = Charset.forName(name);
            return charset;
         } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(name);
         }
      }
   }
}
