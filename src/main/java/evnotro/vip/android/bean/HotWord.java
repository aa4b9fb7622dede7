/*
 * Model holding a list of hot word strings.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class HotWord extends Base {
    public List<String> hotWords;
}
