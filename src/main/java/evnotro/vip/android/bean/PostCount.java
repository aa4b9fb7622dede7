/*
 * Model with two counts, postCount and count, both held as strings.
 */
package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class PostCount extends Base {

    public String postCount;
    public String count;

}
