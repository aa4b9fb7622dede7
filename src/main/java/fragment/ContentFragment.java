/*
 * Shows the top contributors ranking on the shared base list screen: initData builds the adapter
 * and loads page one through the injected presenter, loadMore asks for the next page, and
 * showContributors receives each page. page is the shared state: reloadData resets it to 1 and
 * loadMore advances it before its request. The book-request callbacks and item clicks do nothing
 * here.
 */
package fragment;

import app.coin.view.BookRequestView;
import app.di.AppDependencies;
import app.di.DaggerListComponent;
import app.presenter.RequestPresenter;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.bean.BookRequestContribute;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.bean.ListUserDongGop;
import evnotro.vip.android.bean.User;
import evnotro.vip.android.ui.easyadapter.TopDongGopAdapter;

/**
 * The top contributors ranking, page by page.
 */
public class ContentFragment extends BaseRVFragment<RequestPresenter, User.UserInfo> implements BookRequestView {
    private int page = 1;

    /**
     * type is ignored; every instance is the same.
     */
    public static ContentFragment newInstance(String type) {
        return new ContentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies).build().injectBaseListActivity(this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        setupAdapter(TopDongGopAdapter.class, true, true);
        ((TopDongGopAdapter) adapter).setData(getActivity());
        // Loads the first page right after the adapter exists, since results go to that adapter.
        reloadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        page = 1;
        presenter.loadUserDonations(page);
    }

    @Override
    public void loadMore() {
        // Pre-increment, so the request is for the page after the last one asked for.
        presenter.loadUserDonations(++page);
    }

    @Override
    public void showContributors(ListUserDongGop contributors) {
        // Page 1 replaces the rows, so a reload does not append to old ones.
        if (page == 1) adapter.clear();
        if (contributors.success && contributors.data != null && contributors.data.users != null) {
            adapter.addAll(contributors.data.users);
        } else {
            // A failed response or missing user list shows the error footer in place of the "more"
            // view.
            adapter.pauseMore();
        }
    }

    @Override
    public void showBookRequests(BookRequestLists bookRequestLists, boolean hasMore) {
    }

    @Override
    public void onContributeResult(BookRequestContribute result) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onBegin() {
        showNetworkError();
    }

    @Override
    public void complete() {
        // Stops the pull spinner and the list's initial progress.
        mRecyclerView.setRefreshing(false);
    }
}
