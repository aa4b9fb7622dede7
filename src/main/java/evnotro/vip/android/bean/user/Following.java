/*
 * Response bean with an untyped list of followings plus the inherited flag.
 */
package evnotro.vip.android.bean.user;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class Following extends Base {


    public List<Object> followings;
}
