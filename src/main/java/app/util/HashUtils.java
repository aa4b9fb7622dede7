/*
 * Null-safe helpers for testing equality and for combining hash codes of objects and arrays.
 */
package app.util;

public final class HashUtils {
   public static boolean equal(Object first, Object second) {
      boolean result;
      if (first == null) {
         result = second == null;
      } else {
         result = first.equals(second);
      }

      return result;
   }

   public static boolean equalArrays(Object[] first, Object[] second) {
      boolean result = true;
      if (first == null) {
         if (second != null) {
            result = false;
         }

         return result;
      } else if (second != null && first.length == second.length) {
         for(int i = 0; i < first.length; ++i) {
            if (!equal(first[i], second[i])) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public static int hashObject(int seed, Object obj) {
      int hash;
      if (obj != null) {
         hash = obj.hashCode();
      } else {
         hash = 0;
      }

      return combine(seed, hash);
   }

   public static int combine(int seed, int hash) {
      // Multiplies the running value by 37 before adding the hash, so seed 17 with hash 5 gives
      // 634. Large values wrap around in int arithmetic.
      return seed * 37 + hash;
   }
}
