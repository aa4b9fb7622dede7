/*
 * Model with a single mixToc field whose type declares no fields.
 */
package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class BookRead extends Base {

    public MixTocInfo mixToc;

    public static class MixTocInfo {

    }

}
