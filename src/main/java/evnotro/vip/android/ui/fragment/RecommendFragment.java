/*
 * Lists locally recorded books, read synchronously from DownloadManager on each reload, and runs
 * the presenter's update check at most once per refreshInterval. lastRefreshTime is static and
 * shared by every instance. The static instance points at the fragment whose view currently
 * exists, so other screens can call refreshRecommend to reload it. A long press offers opening the
 * book or deleting its record, after which the list is rebuilt.
 */
package evnotro.vip.android.ui.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.coin.view.NetworkErrorView;
import app.di.AppDependencies;
import app.presenter.RecommendPresenter;
import booklist.DownloadManager;
import di.DaggerFragmentComponent;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.easyadapter.RecommendAdapter;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * Recently read books (DownloadManager's records) with "continue reading / listening", and the
 * check of followed books for new chapters (RecommendPresenter), at most once per interval.
 */
public class RecommendFragment extends BaseRVFragment<RecommendPresenter, Recommend.RecommendBooks>
        implements NetworkErrorView, BaseRecyclerAdapter.OnItemLongClickListener {

    /**
     * Time of the last update check. 0 (app start, log out) makes the next onPageShown check.
     */
    public static long lastRefreshTime = 0;
    /**
     * 10,800,000 ms, which is three hours between automatic update checks.
     */
    static final long refreshInterval = 10800000;
    /**
     * Set in initData and cleared in onDestroyView only by the same fragment, so a newer
     * fragment's reference is not wiped by an older one.
     */
    private static RecommendFragment instance;

    /**
     * Reloads the list of the shown fragment, if any. checkUpdate also asks the server for new
     * chapters; resetCheckTime makes the next onPageShown check.
     */
    public static void refreshRecommend(boolean checkUpdate, boolean resetCheckTime) {
        // Applied before the null check, so the reset also takes effect when no fragment is
        // currently shown.
        if (resetCheckTime) lastRefreshTime = 0;
        // A fragment before initData has no adapter yet, and reloading it would fail on the list.
        if (instance == null || instance.adapter == null) return;
        instance.reloadData();
        if (checkUpdate) instance.presenter.checkUpdates();
    }

    public void onPageShown() {
        long now = System.currentTimeMillis();
        // Skips the check while fewer than three hours have passed. Example: last check at T, a
        // call at T+2h returns; a call at exactly T+3h is not greater than now, so it checks.
        if (presenter == null || lastRefreshTime + refreshInterval > now) return;
        // The time is recorded before the check starts, so repeated page shows during a slow check
        // do not start another.
        lastRefreshTime = now;
        presenter.checkUpdates();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        DaggerFragmentComponent.builder().appDependencies(dependencies).build().inject(this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // The trailing false turns off load-more, because the whole list comes from local records
        // at once.
        setupAdapter(RecommendAdapter.class, true, false);
        adapter.setOnItemLongClickListener(this);
        instance = this;
        reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) instance = null;
    }

    @Override
    public void reloadData() {
        super.reloadData();
        List<Recommend.RecommendBooks> list = DownloadManager.getInstance().getRecommendBooks();
        adapter.clear();
        // A null result leaves the list empty, since it was cleared just above.
        if (list != null) adapter.addAll(list);
        // The local read finishes at once, so any pull-to-refresh spinner stops here.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position) {
        BookDetailActivity.start(activity, adapter.getItem(position)._id);
    }

    @Override
    public boolean onItemLongClick(final int position) {
        final Recommend.RecommendBooks book = adapter.getItem(position);
        new AlertDialog.Builder(activity)
                .setTitle(book.title)
                .setItems(getResources().getStringArray(R.array.recommend_item_long_click_choice), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Option 0 opens the book's detail page; any other option deletes the
                        // book's record and rebuilds the list from the remaining records.
                        if (which == 0) {
                            BookDetailActivity.start(activity, book._id);
                        } else {
                            DownloadManager.getInstance().deleteBook(book, false);
                            reloadData();
                        }
                    }
                })
                .show();
        return false;
    }

    /**
     * RecommendPresenter calls this when the check is over (or there was nothing to check).
     */
    @Override
    public void showNetworkError() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onBegin() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }
}
