/*
 * Pages through the help board's posts using the sort and category held in this fragment's fields.
 * A refresh starts from offset 0 and replaces the list. loadMore appends from pageIndex, which
 * counts the items already shown. A SelectCategoryEvent from the EventBus replaces both filters
 * and reloads.
 */
package evnotro.vip.android.ui.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.coin.view.BookHelpListView;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.bean.BookHelpList;
import evnotro.vip.android.ui.activity.BookHelpDetailActivity;
import evnotro.vip.android.ui.easyadapter.BookHelpAdapter;
import model.SelectCategoryEvent;
import presenters.BookHelpPresenter;

/**
 * The help board's posts in the order and category the host's filter bar chose; a tap opens the
 * post.
 */
public class BookHelpFragment extends BaseRVFragment<BookHelpPresenter, BookHelpList.HelpItem> implements BookHelpListView {
    /**
     * Starts as "updated" with an empty category until the first SelectCategoryEvent arrives.
     */
    private String sortType = "updated";
    private String category = "";

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        DaggerExtraComponent.builder().appDependencies(dependencies).build().injectBookHelp(this);
    }

    @Override
    public void initListeners() {
        // Paired with the unregister in onDestroyView, so events stop reaching this fragment once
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
        setupAdapter(BookHelpAdapter.class, true, true);
        reloadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // A reload always asks from offset 0, whatever pageIndex currently holds.
        presenter.getBookHelpList(sortType, category, 0, pageSize);
    }

    @Override
    public void loadMore() {
        // pageIndex is the number of items already in the adapter, so the next batch starts right
        // after them.
        presenter.getBookHelpList(sortType, category, pageIndex, pageSize);
    }

    @Override
    public void showBookHelpList(List<BookHelpList.HelpItem> helpItems, boolean isRefresh) {
        if (isRefresh) {
            adapter.clear();
            // A refresh drops the old rows, so the count restarts before the new batch is added.
            // Example: 20 rows shown, a refresh returns 20, and pageIndex ends at 20 instead of
            // 40.
            pageIndex = 0;
        }
        adapter.addAll(helpItems);
        pageIndex += helpItems.size();
    }

    @Override
    public void onItemClick(int position) {
        BookHelpDetailActivity.start(getActivity(), adapter.getItem(position)._id);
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
        category = event.category;
        reloadData();
    }
}
