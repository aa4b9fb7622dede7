// Stand-in for the app's backend (stubs/server): the keyed hash of the JNI stand-in
// (stubs/native-lib/native-lib.c), so the server can check the signatures the app sends.
package stubserver;

import java.nio.charset.StandardCharsets;

final class NativeHash {
    private NativeHash() {}

    /** Two 64-bit FNV-1a lanes over KEY ':' label ':' text, as 32 hex digits, as native-lib.c does. */
    static String hash(String label, String text) {
        long h1 = 1469598103934665603L, h2 = 1099511628211L * 31L;
        byte[] in = ("stand-in-native-lib:" + label + ":" + text).getBytes(StandardCharsets.UTF_8);
        for (byte b : in) {
            h1 = (h1 ^ (b & 0xff)) * 1099511628211L;
            h2 = (h2 ^ ((b & 0xff) + 0x5b)) * 1099511628211L;
        }
        return String.format("%016x%016x", h1, h2);
    }
}
