package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class BookHelp extends Base {

    /**
     * The help post: its title, text and author.
     */
    public HelpInfo help;

    public static class HelpInfo {
        public String title;
        public String content;
        public Author author;
    }

    public static class Author {
        public String nickname;
    }

}
