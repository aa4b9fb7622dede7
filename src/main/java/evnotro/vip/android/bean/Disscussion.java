/*
 * Model with a single post field whose type declares no fields.
 */
package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class Disscussion extends Base {

    public DiscussionPost post;

    public static class DiscussionPost {

    }
}
