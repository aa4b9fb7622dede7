package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class HotReview extends Base {

    /**
     * HotReviewDetail declares no fields; each item has a title and its author.
     */
    public List<HotReviewItem> reviews;

    public static class HotReviewItem {
        public String _id;
        public String title;
        public Author author;
        public HotReviewDetail detail;
        public static class HotReviewDetail {
        }
        public static class Author {
            public String avatar;
            public String nickname;
        }
    }
}
