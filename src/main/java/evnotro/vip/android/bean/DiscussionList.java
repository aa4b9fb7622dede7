/*
 * Model for a list of discussion posts; the author object on each post exposes a nickname and an
 * avatar string.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class DiscussionList extends Base {


    /**
     * Each item carries its title and author.
     */
    public List<DiscussionItem> posts;

    public static class DiscussionItem {

        public String title;
        public DiscussionAuthor author;

        public static class DiscussionAuthor {
            public String nickname;
            public String avatar;
        }
    }
}
