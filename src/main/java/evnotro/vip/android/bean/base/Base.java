/*
 * Serializable root of the response beans, adding a single boolean flag.
 */
package evnotro.vip.android.bean.base;

import java.io.Serializable;

public class Base implements Serializable {
    public boolean ok;
}
