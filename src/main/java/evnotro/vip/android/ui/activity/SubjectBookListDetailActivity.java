/*
 * Shows the books of one book list handed over through the intent. start stores the list as a
 * serializable extra under "bookList", and initToolbar reads it back and titles the toolbar with
 * its name. initData sets up the adapter, attaches the activity to the presenter as its view, then
 * loads. reloadData asks the presenter for the list's detail by id, and the answer comes back
 * through showBookListDetail and complete. A tap opens the book by its id.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.coin.view.BookListDetailView;
import app.di.AppDependencies;
import app.di.DaggerListComponent;
import app.presenter.BookListDetailPresenter;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity;
import evnotro.vip.android.bean.BookListDetail;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.ui.easyadapter.SubjectBookListDetailBooksAdapter;

/**
 * The books of one book list, loaded by the list's id; a tap opens the book.
 */
public class SubjectBookListDetailActivity extends BaseRVActivity<BookListDetail.BookListBean> implements BookListDetailView {
    BookListDetailPresenter presenter;
    private BookLists.BookListsBean bookList;

    public static void start(Context context, BookLists.BookListsBean bookList) {
        context.startActivity(new Intent(context, SubjectBookListDetailActivity.class).putExtra("bookList", bookList));
    }

    @Override
    public void initToolbar() {
        // The activity needs the extra that start puts in, because reloadData later reads
        // bookList.id from it.
        bookList = (BookLists.BookListsBean) getIntent().getSerializableExtra("bookList");
        toolbar.setTitle(bookList.name);
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_book_list_detail;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        setupAdapter(SubjectBookListDetailBooksAdapter.class, true, false);
        // The view is attached before the first load so the presenter has somewhere to deliver its
        // result.
        presenter.accept(this);
        reloadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // The numeric id goes out as its decimal string, e.g. 42 becomes "42".
        presenter.loadBookListDetail(String.valueOf(bookList.id));
    }

    @Override
    public void showBookListDetail(BookListDetail listDetail) {
        // Clearing first makes a reload replace the rows instead of appending to them. A detail
        // with no book list leaves the list empty.
        adapter.clear();
        if (listDetail.getBookList() != null) {
            adapter.add(listDetail.getBookList());
        }
    }

    @Override
    public void onItemClick(int position) {
        BookDetailActivity.start(this, String.valueOf(adapter.getItem(position).id));
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
        // Stops the pull-to-refresh spinner once the presenter reports it is done.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only if one was set.
        if (presenter != null) {
            presenter.onDone();
        }
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies).build().injectSubjectBookListDetail(this);
    }
}
