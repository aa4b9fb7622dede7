/*
 * Holds a shared static code string, returned through an instance getter.
 */
package evnotro.vip.android.api.support;

public class SupportClass {
    public static String supportCode = "l4";

    public String getSupportClass() {
        return supportCode;
    }
}
