/*
 * Callback that hands a screen a list of hot review items and a hasMore flag.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.HotReview;

public interface HotReviewView extends Completion {
    void showHotReviews(List<HotReview.HotReviewItem> hotReviews, boolean hasMore);
}
