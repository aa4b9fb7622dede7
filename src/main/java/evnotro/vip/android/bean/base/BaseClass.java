/*
 * Holds a static id string and returns it from an instance getter.
 */
package evnotro.vip.android.bean.base;

public class BaseClass {

    public static String baseId = "b2" + "";

    public String getBaseClass(){

        return baseId;
    }
}
