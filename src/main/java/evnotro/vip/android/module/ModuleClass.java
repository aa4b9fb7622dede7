/*
 * Holds a static id string and returns it from an instance getter.
 */
package evnotro.vip.android.module;

public class ModuleClass {

    public static String moduleId = "m6" + "";

    public String getModuleClass(){

        return moduleId;
    }
}
