/*
 * Model whose data is a list of untyped Objects, so callers must cast each element.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookListTags extends Base {

    public List<Object> data;
}
