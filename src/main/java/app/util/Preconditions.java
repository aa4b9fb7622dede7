/*
 * Checks arguments and state, throwing on failure. The two argument checks return the value they
 * were given, so a call can wrap an argument in place.
 */
package app.util;

public class Preconditions {
   public static <T> T checkNotNull(T reference) {
      if (reference == null) {
         throw new NullPointerException("Argument must not be null");
      }
      return reference;
   }

   public static String checkNotEmpty(String string) {
      // An empty string fails just as null does.
      if (string == null || string.isEmpty()) {
         throw new IllegalArgumentException("Must not be null or empty");
      }
      return string;
   }

   public static void checkState(boolean condition, String message) {
      if (!condition) {
         throw new IllegalStateException(message);
      }
   }
}
