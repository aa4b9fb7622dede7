/*
 * Shows a paged list of books for one tag, taken from the launching Intent's "tag" extra. initData
 * wires the list, attaches itself to the injected presenter and asks for the first page. Results
 * come back through showTaggedBooks, which adds them to the list that the adapter shares and moves
 * offset forward. PagingListener asks for more pages on pull-to-refresh and on scrolling to the
 * end, and onDestroy detaches the presenter.
 */
package evnotro.vip.android.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.adapter.BooksByTagAdapter;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import listener.ItemClickListener;
import app.presenter.TagBooksPresenter;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BooksByTag;
import evnotro.vip.android.view.SpacingItemDecoration;
import app.coin.view.TaggedBooksView;

public class BooksByTagActivity extends BaseActivity implements TaggedBooksView, ItemClickListener<BooksByTag.TagBook> {
  private String tag;
  @Inject TagBooksPresenter presenter;
  @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
  private BooksByTagAdapter adapter;
  /**
   * The adapter gets this same list instance, so changing it and notifying the adapter is enough
   * to redraw.
   */
  private List<BooksByTag.TagBook> books = new ArrayList<>();
  /**
   * Holds the number of books loaded so far, used as the start index of the next page.
   */
  private int offset = 0;
  private LinearLayoutManager layoutManager;

  @Override public void onItemClick(View view, int position, BooksByTag.TagBook item) {
    startActivity(new Intent(this, BookDetailActivity.class).putExtra("bookId", item.bookId));
  }

  @Override public void onItemLongClick(View view, int position, BooksByTag.TagBook item) {

  }

  /**
   * With isRefresh the old rows are dropped first; offset then equals the new total, e.g. 10 shown
   * plus 10 received gives offset 20.
   */
  @Override public void showTaggedBooks(List<BooksByTag.TagBook> books, boolean isRefresh) {
    if (isRefresh) this.books.clear();
    this.books.addAll(books);
    offset = this.books.size();
    adapter.notifyDataSetChanged();
  }

  /**
   * Only stops the refresh spinner; msg and the flag are not shown to the user.
   */
  @Override public void showTagMessage(boolean v, String msg) {
    refreshLayout.setRefreshing(false);
  }

  @Override public void onBegin() {
  }

  @Override public void complete() {
  }

  @Override public void initData() {
    refreshLayout.setOnRefreshListener(new PagingListener());
    mRecyclerView.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.addItemDecoration(new SpacingItemDecoration(context, 1));
    adapter = new BooksByTagAdapter(context, books, this);
    mRecyclerView.setAdapter(adapter);
    // This second PagingListener instance only handles scrolling; the one set on refreshLayout
    // handles pulls.
    mRecyclerView.addOnScrollListener(new PagingListener());

    // The view must be attached before the first request so the presenter has somewhere to deliver
    // results.
    presenter.accept(this);
    // With offset still 0 the first request sends "0" and "10".
    presenter.loadBooksByTag(tag, offset + "", offset + 10 + "");
  }

  /**
   * initData passes this tag to the presenter, so it must be read before that request is made.
   */
  @Override public void initViews() {
    tag = getIntent().getStringExtra("tag");
  }

  @Override public void initToolbar() {
    toolbar.setTitle(getIntent().getStringExtra("tag"));
    toolbar.setNavigationIcon(R.drawable.ab_back);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_books_by_tag;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.onDone();
    }
  }

  @Override protected void injectComponent(AppDependencies appDependencies) {
    DaggerActivityComponent.builder().appDependencies(appDependencies).build().injectBooksByTag(this);
  }

  private class PagingListener extends RecyclerView.OnScrollListener
      implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resets offset so the next page starts again at 0 and asks for 10 books.
     */
    @Override public void onRefresh() {
      offset = 0;
      presenter.loadBooksByTag(tag, offset + "", 10 + "");
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      // Loads the next page once the end of the list is reached
      int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
      // Fires when the last row is visible, e.g. 10 rows with last visible index 9 gives 9 + 1 ==
      // 10.
      if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
        if (refreshLayout.isRefreshing()) {
          // While a pull-refresh is running, no extra page is requested.
          adapter.notifyItemRemoved(adapter.getItemCount());
        } else {
          // Asks for 10 books starting at the current offset, e.g. "10" and "10" after the first
          // page.
          presenter.loadBooksByTag(tag, offset + "", 10 + "");
        }
      }
    }
  }

}
