package app.util;

public class Preconditions {
   /**
    * A false condition throws IllegalStateException with message. A true condition does nothing.
    */
   public static void checkState(boolean condition, String message) {
      if (!condition) {
         throw new IllegalStateException(message);
      }
   }
}
