package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class BookReview extends Base {

    public ReviewInfo review;

    /**
     * The review: its title, text and author.
     */
    public static class ReviewInfo {
        public String title;
        public String content;
        public BookHelp.Author author;
    }

}
