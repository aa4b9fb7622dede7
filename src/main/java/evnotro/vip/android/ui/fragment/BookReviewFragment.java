/*
 * Pages through the review board's posts in the sort order held in sortType, always with an empty
 * category. Refresh, load-more and offset counting follow the same pattern as the help board:
 * pageIndex counts the items already shown. A SelectCategoryEvent changes only the sort and then
 * reloads.
 */
package evnotro.vip.android.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.coin.view.HotReviewView;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.bean.HotReview;
import evnotro.vip.android.ui.activity.BookReviewDetailActivity;
import evnotro.vip.android.ui.easyadapter.BookDetailReviewAdapter;
import model.SelectCategoryEvent;
import app.presenter.PrefetchPresenter;

/**
 * The review board's posts in the order the host's filter bar chose; a tap opens the
 * post.
 */
public class BookReviewFragment extends BaseRVFragment<PrefetchPresenter, HotReview.HotReviewItem> implements HotReviewView {
    /**
     * Default order until the first SelectCategoryEvent; this is the only filter this list keeps.
     */
    private String sortType = "updated";

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        DaggerExtraComponent.builder().appDependencies(dependencies).build().injectBookReview(this);
    }

    @Override
    public void initListeners() {
        // Unregistered again in onDestroyView, so the fragment stops receiving filter changes once
        // its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        setupAdapter(BookDetailReviewAdapter.class, true, true);
        reloadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // The category argument is always empty here; only the sort order varies.
        presenter.getHotReviews(sortType, "", 0, pageSize);
    }

    @Override
    public void loadMore() {
        presenter.getHotReviews(sortType, "", pageIndex, pageSize);
    }

    @Override
    public void showHotReviews(List<HotReview.HotReviewItem> reviews, boolean isRefresh) {
        if (isRefresh) {
            adapter.clear();
            // Resetting before adding keeps pageIndex equal to the number of rows now shown, which
            // loadMore uses as its start.
            pageIndex = 0;
        }
        adapter.addAll(reviews);
        pageIndex += reviews.size();
    }

    @Override
    public void onItemClick(int position) {
        BookReviewDetailActivity.start(getActivity(), adapter.getItem(position)._id);
    }

    @Override
    public void onBegin() {
        showNetworkError();
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCategory(SelectCategoryEvent event) {
        sortType = event.sort;
        // The event's category field is ignored; only its sort is taken before reloading.
        reloadData();
    }
}
