package evnotro.vip.android.view.recyclerview.adapter;

/**
 * Called by {@link BaseRecyclerAdapter} when its "more" footer comes into view.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
