package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class BookReview extends Base {

    public ReviewInfo review;

    /**
     * ReviewInfo declares no fields, so this type carries no content.
     */
    public static class ReviewInfo {


    }

}
