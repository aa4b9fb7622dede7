/*
 * Lists the user's notifications on the shared base list screen: initData sets up the adapter and
 * asks for page one, loadMore asks for the next, and showNotifications receives each page together
 * with whether it is the first. reloadData resets page and loadMore advances it before each
 * request.
 */
package fragment;

import app.coin.view.NotificationView;
import app.di.AppDependencies;
import app.di.DaggerListComponent;
import app.presenter.NotifyPresenter;
import app.util2.AppSession;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.bean.NotifyLists;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.easyadapter.NotifyListAdapter;

/**
 * The user's notifications, page by page. A tap marks the row read and opens its book, at the
 * comment for comment notifications.
 */
public class PageFragment extends BaseRVFragment<NotifyPresenter, NotifyLists.NotifyItem> implements NotificationView {
    private int page = 1;

    /**
     * Both arguments are ignored.
     */
    public static PageFragment newInstance(String type, int position) {
        return new PageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_easy_recyclerview;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies).build().injectBaseRankList(this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        setupAdapter(NotifyListAdapter.class, true, true);
        reloadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        page = 1;
        presenter.loadNotifications(page);
    }

    @Override
    public void loadMore() {
        presenter.loadNotifications(++page);
    }

    @Override
    public void showNotifications(NotifyLists notifyLists, boolean firstPage) {
        // The presenter's flag, not the local page count, decides when the list is cleared.
        if (firstPage) adapter.clear();
        if (notifyLists != null && notifyLists.data != null && notifyLists.data.notifies != null) {
            adapter.addAll(notifyLists.data.notifies);
        } else {
            // A null response or missing list shows the error footer, not the "no more" one.
            adapter.pauseMore();
        }
    }

    @Override
    public void onItemClick(int position) {
        NotifyLists.NotifyItem item = adapter.getItem(position);
        AppSession.markNotifyRead(item.key);
        // Redraws every row once the read mark has changed.
        adapter.notifyDataSetChanged();
        if (item.isComment) {
            // Ids go to the detail screen as strings; replyTo is the comment it opens at.
            BookDetailActivity.startWithComment(getActivity(), String.valueOf(item.novelId), true, String.valueOf(item.replyTo));
        } else {
            BookDetailActivity.start(getActivity(), String.valueOf(item.novelId));
        }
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
