/*
 * Pages book lists into a recycler view. Page 1 is requested by initData, reloadData,
 * showEmptyState and by onResume while a refresh is pending; loadMore requests the next page.
 * Results arrive in showMoreBookLists, which replaces the adapter contents on a refresh and
 * appends otherwise. A long press opens a menu whose first option asks bookPresenter to update
 * that book's status. The empty BookDetailView methods are callbacks this fragment ignores.
 */
package evnotro.vip.android.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import app.coin.view.BookDetailView;

import app.di.AppDependencies;
import di.DaggerFragmentComponent;

import app.presenter.BookPresenter;
import app.presenter.ProfilePresenter;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.BookDetail;
import evnotro.vip.android.bean.BookLastestChapters;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.bean.RecommendBookList;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.easyadapter.SubjectBookListAdapter;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * Shows favorite book lists, requested by page number through bookPresenter.
 */
public class FavoritesFragment extends BaseRVFragment<ProfilePresenter, BookLists.BookListsBean> implements BookDetailView, BaseRecyclerAdapter.OnItemLongClickListener {
    @BindView(R.id.llBatchManagement)
    LinearLayout llBatchManagement;

    /**
     * Number of the last page requested. It is reset to 1 on every reload and incremented before
     * each loadMore request. Example: after the first load and two loadMore calls it is 3.
     */
    int page = 1;
    /**
     * Static, so it is shared by every instance. onDestroy sets it and an arriving page clears it. While
     * it is set, onResume reloads page 1.
     */
    public static boolean needsRefresh = false;
    BookPresenter bookPresenter;

    private void showLongClickMenu(final int i) {
        // The adapter item's numeric id is turned into a string for the presenter call.
        final String bookId = String.valueOf(adapter.getItem(i).id);
        // Uses the local variant of the long-click choices.
        sortOptions = getResources().getStringArray(R.array.recommend_item_long_click_choice_local);
        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the first option acts; any other index just closes the menu.
                switch (which) {
                    case 0:
                        bookPresenter.updateBookStatus(bookId);
                        break;
                }
                dialog.dismiss();
            }
        };
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(adapter.getItem(i).name)
                .setItems(sortOptions, deleteListener)
                .setNegativeButton(null, null)
                .create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Declares that this fragment adds to the options menu before the base class builds the
        // view.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadMore() {
        // page is advanced before the request, so the call asks for the page after the last one
        // requested.
        page++;
        bookPresenter.loadBookLists(page);
    }

    String[] sortOptions;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set when any instance is destroyed, so the next resume of this or another instance
        // reloads page 1.
        needsRefresh = true;
    }

    @Override
    public void showBookLists(List<BookLists.BookListsBean> lists) {

    }

    @Override
    public void onItemClick(int position) {
        if (isViewVisible(llBatchManagement)) return;
        BookDetailActivity.start(activity, String.valueOf(adapter.getItem(position).id));
    }

    @Override
    public void showBookInfo(BookDetail bookDetail) {

    }

    @Override
    public void showEmptyState() {
        // An empty result is answered by resetting to page 1 and requesting it again.
        page = 1;
        bookPresenter.loadBookLists(1);
    }

    @Override
    public void showBookDetail(BookDetail bookDetail) {
    }

    @Override
    public void showLatestChapter(BookLastestChapters chapters) {

    }

    @Override
    public void showChapters(BookChapters chapters) {

    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void showRelatedBooks(List<RecommendBookList.BookRelate> list) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while the static flag is set; the flag stays set until a page arrives in
        // showMoreBookLists.
        if (needsRefresh) {
            page = 1;
            bookPresenter.loadBookLists(1);
        }
    }

    @Override
    public void initData() {
        bookPresenter.accept(this);
        setupAdapter(SubjectBookListAdapter.class, true, true);
        adapter.setOnItemLongClickListener(this);
        page = 1;
        bookPresenter.loadBookLists(1);
    }


    @Override
    public void reloadData() {
        super.reloadData();
        page = 1;
        bookPresenter.loadBookLists(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onBegin() {
        // onBegin and complete both dismiss the progress dialog and stop the refresh spinner.
        dismissDialog();
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void complete() {
        dismissDialog();
        mRecyclerView.setRefreshing(false);
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        DaggerFragmentComponent.builder().appDependencies(dependencies).build().inject(this);
    }

    @Override
    public void showMoreBookLists(List<BookLists.BookListsBean> booklists, boolean isRefresh) {
        // On a refresh the adapter is emptied and pageIndex restarts at 0; pageIndex then counts
        // the items added. Example: a refresh with 20 lists followed by a page of 15 leaves
        // pageIndex at 35, while page counts requests separately.
        if (isRefresh) {
            adapter.clear();
            pageIndex = 0;
        }
        adapter.addAll(booklists);
        pageIndex += booklists.size();
        // Any arriving page, first or later, clears the shared flag.
        needsRefresh = false;
    }

    @Override
    public boolean onItemLongClick(int i) {
        // While the batch bar is visible, a long press does nothing and is reported as not
        // consumed.
        if (isViewVisible(llBatchManagement)) return false;
        showLongClickMenu(i);
        return false;
    }
}
