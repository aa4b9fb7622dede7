/*
 * Response model holding a list of keyword suggestion strings.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class AutoComplete extends Base {

    public List<String> keywords;
}
