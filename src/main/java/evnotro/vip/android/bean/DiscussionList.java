package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class DiscussionList extends Base {


    /**
     * DiscussionAuthor declares no fields, so each item carries only an empty author.
     */
    public List<DiscussionItem> posts;

    public static class DiscussionItem {

        public DiscussionAuthor author;

        public static class DiscussionAuthor {

        }
    }
}
