package app.community;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.di.AppDependencies;
import app.di.DaggerListComponent;
import app.coin.view.PlainView;
import app.presenter.RankingsPresenter;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity;
import evnotro.vip.android.bean.BooksByCats;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.easyadapter.SubCategoryAdapter;

/**
 * Reads the "name" and "id" extras set by start(). presenter is assigned by injection or
 * SubjectBookListBinder, and must be set before initData.
 */
public class SubjectBookListActivity2 extends BaseRVActivity<BooksByCats.CategoryBook> implements PlainView {
    private String bookId;
    private String bookName;

    RankingsPresenter presenter;

    public static void start(Context context, String bookId2, String bookName2) {
        context.startActivity(new Intent(context, SubjectBookListActivity2.class)
                .putExtra("name", bookName2)
                .putExtra("id", bookId2));
    }

    /**
     * The books of a category or an author (type "category" or "author") or of a shelf (type "",
     * slug such as "suggest", "top", "update"): the ranking "type/slug", or "slug" for a shelf.
     */
    public static void start(Context context, String type, String title, String slug) {
        start(context, type.isEmpty() ? slug : type + "/" + slug, title);
    }

    /** The topic lists: without an id the server answers lists of books, each row opening its books. */
    public static void start(Context context) {
        start(context, "", "");
    }

    @Override
    public void onItemClick(int position) {
        // Opens the topic list or, in a list, the detail screen with the item's distillateTag.
        BooksByCats.CategoryBook item = adapter.getItem(position);
        if (bookId.isEmpty()) start(this, item.distillateTag, item.title);
        else BookDetailActivity.start(this, item.distillateTag);
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Uses bookId, which initToolbar assigns from the "id" extra.
        presenter.loadRankings(bookId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_book_list_detail;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies)
                .build()
                .injectSubject(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBegin() {
        // Clears the current list before new rankings arrive.
        resetList();
    }

    @Override
    public void showRankList(List<BooksByCats.CategoryBook> books) {
        adapter.clear();
        adapter.addAll(books);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    /*
     *  init the views,such as init the listview,init the gridview
     */
    @Override
    public void initData() {
        setupAdapter(SubCategoryAdapter.class,true,false);
        // The adapter is created first, and the presenter gets this view before reloadData, so
        // results have somewhere to go.
        presenter.accept(this);
        reloadData();
    }

    @Override
    public void initToolbar() {
        // The title keeps only the text before the first space. A missing "name" extra throws
        // NullPointerException here.
        bookName = getIntent().getStringExtra("name").split(" ")[0];
        bookId = getIntent().getStringExtra("id");
        toolbar.setTitle(bookName);
        toolbar.setTitleTextColor(getResources().getColor(R.color.textColorPrimary));
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter may be null if injection never ran.
        if (presenter!=null)
            presenter.onDone();
    }
}
