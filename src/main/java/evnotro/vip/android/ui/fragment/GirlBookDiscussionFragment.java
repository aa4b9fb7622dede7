/*
 * Pages discussion items for a sort order and category into a recycler view. reloadData requests
 * from offset 0 and loadMore requests from pageIndex. showUserDiscussions replaces or appends the
 * results and advances pageIndex by the number received. A SelectCategoryEvent on the EventBus
 * swaps the sort and category and reloads. The fragment is registered in initListeners and
 * unregistered in onDestroyView.
 */
package evnotro.vip.android.ui.fragment;

import java.util.List;

import model.SelectCategoryEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.coin.view.UserDiscussionView;

import app.di.AppDependencies;
import app.di.DaggerExtraComponent;

import presenters.GirlBookDiscussionPresenter;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.bean.DiscussionList;
import evnotro.vip.android.ui.easyadapter.BookDiscussionAdapter;

public class GirlBookDiscussionFragment extends BaseRVFragment<GirlBookDiscussionPresenter, DiscussionList.DiscussionItem> implements UserDiscussionView {

    /**
     * Sort and category start as "updated" and empty, and only initCategoryList replaces them.
     */
    private String sortType = "updated";
    private String category = "";


    @Override
    public void loadMore() {
        // pageIndex is an item offset, not a page number, because it grows by the size of each
        // batch. Example: after two batches of 20, the next call asks from offset 40.
        presenter.getDiscussionList(sortType, category, pageIndex, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Gets the same instance that initListeners passes to register.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position) {
        DiscussionList.DiscussionItem discussionItem = adapter.getItem(position);
    }

    @Override
    public void showUserDiscussions(List<DiscussionList.DiscussionItem> data, boolean isRefresh) {
        // A refresh restarts the offset at 0 before the new batch is counted.
        if (isRefresh) {
            adapter.clear();
            pageIndex = 0;
        }
        adapter.addAll(data);
        pageIndex += data.size();
    }

    @Override
    public void initData() {
        setupAdapter(BookDiscussionAdapter.class,true,true);
        reloadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Always asks from offset 0 whatever pageIndex holds; pageIndex is reset when the
        // refreshed data arrives.
        presenter.getDiscussionList(sortType, category, 0, pageSize);
    }

    @Override
    public void onBegin() {
        showNetworkError();
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void initListeners() {
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        DaggerExtraComponent.builder()
                .appDependencies(dependencies)
                .build()
                .injectGirlBookDiscussion(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initCategoryList(SelectCategoryEvent event) {
        // Runs on the main thread. It shows the spinner before reloading with the new filters;
        // complete is where the spinner is turned off.
        mRecyclerView.setRefreshing(true);
        sortType = event.sort;
        category = event.category;
        reloadData();
    }
}
