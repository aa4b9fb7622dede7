package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class HotReview extends Base {

    /**
     * HotReviewDetail declares no fields; each item has only a title.
     */
    public List<HotReviewItem> reviews;

    public static class HotReviewItem {
        public String title;
        public HotReviewDetail detail;
        public static class HotReviewDetail {
        }
    }
}
