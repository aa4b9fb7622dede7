/*
 * Model with a list of reviews, each giving a title, a date, an author name and a detail object
 * whose type declares no fields.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookReviewList extends Base {

    public List<ReviewItem> reviews;

    public static class ReviewItem {
        public String title;
        public ReviewDetail detail;
        public String date;
        public String author;

        public static class ReviewDetail {
        }
    }
}
