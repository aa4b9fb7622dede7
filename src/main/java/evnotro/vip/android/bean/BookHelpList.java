package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookHelpList extends Base {

    public List<HelpItem> helps;

    /**
     * Each item pairs a title and its author with a detail type that has no fields.
     */
    public static class HelpItem {

        public String _id;
        public String title;
        public Author author;
        public HelpDetail detail;

        public static class Author {
            public String nickname;
            public String avatar;
            public int lv;
        }

        public static class HelpDetail {

        }
    }
}
