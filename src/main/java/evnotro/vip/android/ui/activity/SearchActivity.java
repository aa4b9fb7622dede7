/*
 * Search screen that fills a paged list of novels from the presenter in one of two modes. In
 * keyword mode, typed text is debounced by a background task, and submitted text is requested at
 * once. In filter mode, criteria come back from SearchAdvanceActivity and are requested with an
 * empty keyword. query, page and the three filter fields are shared by both paths: starting one
 * mode resets the other's state, and loadMore picks its request from whether query is empty.
 * Results always arrive in showBookListSummary. When opened with is_attach_novel, tapping a novel
 * returns it to the caller as JSON instead of opening its detail page.
 */
package evnotro.vip.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.coin.view.BookListSummaryView;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.BookListsPresenter2;
import app.util2.BannerAd;
import listener.ItemClickListener;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.ui.easyadapter.SubjectBookListAdapter;

public class SearchActivity extends BaseRVActivity<BookLists.BookListsBean> implements BookListSummaryView, ItemClickListener<Object> {
    /**
     * Current keyword. Empty means filter mode for loadMore. initViews overwrites it with the
     * "query" extra, which is null when none was passed, and every check here tolerates null.
     */
    private String query = "";
    private MenuItem searchMenuItem;
    private SearchView searchView;
    ProgressDialog progressDialog;
    /**
     * Latest debounced keyword task. Each new keystroke or a submit cancels it if it has not
     * finished.
     */
    AsyncTask<String, Void, Void> searchTask;
    /**
     * One-based page of the current search. It is reset to 1 when the keyword or filters change
     * and incremented before each loadMore request.
     */
    int page = 1;

    /**
     * initData attaches this activity with accept before requests are made, and onDestroy releases
     * it with onDone.
     */
    BookListsPresenter2 presenter;

    @BindView(R.id.bannerLayout)
    LinearLayout bannerLayout;
    private BannerAd bannerHelper = new BannerAd();


    /**
     * Passing submit=true makes a nonempty query run through onQueryTextSubmit, which starts the
     * first search. An empty query only opens the search field.
     */
    private void setSearchQuery(String query) {
        searchMenuItem.expandActionView();
        if (!TextUtils.isEmpty(query)) {
            searchView.setQuery(query, true);
        }
    }

    /**
     * The query travels in the "query" extra that initViews reads.
     */
    public static void startWithQuery(Context context, String query) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("query", query));
    }

    /**
     * Picker mode under request code 8082: the caller receives RESULT_OK with "novel_select" and
     * "novel_select_image" from onItemClick, or RESULT_CANCELED on back.
     */
    public static void startForAttachNovel(Activity activity, boolean is_attach_novel) {
        activity.startActivityForResult(new Intent(activity, SearchActivity.class).putExtra("is_attach_novel", is_attach_novel), 8082);
    }

    /**
     * Keyword mode waits 500 ms and then asks for the next keyword page. Filter mode asks at once
     * with the stored filters. Because page is pre-incremented, after page 1 has loaded the next
     * call requests page 2.
     */
    @Override
    public void loadMore() {
        if (!TextUtils.isEmpty(query)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        List result = new ArrayList();
                        adapter.addAll(result);
                        presenter.loadBookListsPage(query, ++page);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 500);
        } else {
            presenter.loadBookLists(query, categoryIds, typeFilter, stateFilter, ++page);
        }
    }

    @Override
    public void showBookListSummary(BookLists novels) {
        if (!novels.success) {
            Toast.makeText(context, novels.message, Toast.LENGTH_LONG).show();
            return;
        }
        if (novels.data.page == 1)
            adapter.clear();
        adapter.addAll(novels.data.novels);
    }

    @Override
    public void onItemClick(int i) {
        try {
            if (getIntent().hasExtra("is_attach_novel")) {
                JSONObject json = new JSONObject();
                BookLists.BookListsBean novel = adapter.getItem(i);
                BookLists.Author author = novel.author;
                if (author != null && author.name != null)
                    json.put("author", author.name);
                else
                    json.put("author", "");
                json.put("image", novel.cover);
                json.put("id", novel.id);
                json.put("name", novel.name);
                JSONArray array = new JSONArray();
                for (int j = 0; j < novel.cats.size(); j++) {
                    array.put(novel.cats.get(j).name);
                }
                json.put("cats", array);
                Intent intent = new Intent();
                intent.putExtra("novel_select", json.toString());
                intent.putExtra("novel_select_image", novel.cover);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Outside picker mode the novel id is passed to the detail screen as a string.
                BookDetailActivity.start(this, String.valueOf(adapter.getItem(i).id));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onItemChildClick(View view, int position, Object data) {

    }

    /////////// Advance filter
    String categoryIds;
    /**
     * Filter criteria copied from SearchAdvanceActivity's result: semicolon-joined category ids,
     * type and state, where an empty string means no filter. A keyword search and the clear-filter
     * button blank all three.
     */
    String typeFilter;
    String stateFilter;
    @BindView(R.id.searchAdvance)
    TextView searchAdvance;
    @BindView(R.id.xoaBoLoc)
    TextView xoaBoLoc;

    @OnClick(R.id.searchAdvance)
    void searchAdvanceClick() {
        // Request code 8081 is the one onActivityResult routes to applyFilterResult.
        startActivityForResult(new Intent(this, SearchAdvanceActivity.class), 8081);
    }

    @OnClick(R.id.xoaBoLoc)
    void xoaBoLocClick() {
        categoryIds = "";
        typeFilter = "";
        stateFilter = "";
        query = "";
        page = 1;
        xoaBoLoc.setVisibility(View.INVISIBLE);
        adapter.clear();
        mRecyclerView.showProgress();
        searchAdvance.setText("Tìm kiếm nâng cao");
    }

    /**
     * If all three criteria are empty, only the label and clear button are reset, and nothing is
     * reloaded. Otherwise the list is rebuilt from page 1 in filter mode.
     */
    void applyFilterResult(Intent data) {
        try {
            categoryIds = data.getStringExtra("cates");
            typeFilter = data.getStringExtra("type");
            stateFilter = data.getStringExtra("state");
            if (categoryIds.isEmpty() && typeFilter.isEmpty() && stateFilter.isEmpty()) {
                searchAdvance.setText("Tìm kiếm nâng cao");
                xoaBoLoc.setVisibility(View.INVISIBLE);
            } else {
                // The label names the active criteria in the order state, category, type, joined
                // by ", ". For example, state and type set gives "Trạng Thái, Loại Truyện".
                String bo_loc = "";
                if (!stateFilter.isEmpty()) bo_loc += "Trạng Thái";
                if (!categoryIds.isEmpty()) {
                    if (bo_loc.isEmpty())
                        bo_loc += "Thể Loại";
                    else
                        bo_loc += ", Thể Loại";
                }
                if (!typeFilter.isEmpty()) {
                    if (bo_loc.isEmpty())
                        bo_loc += "Loại Truyện";
                    else
                        bo_loc += ", Loại Truyện";
                }
                // Clearing query puts loadMore on the filter branch, so later pages keep the same
                // criteria.
                query = "";
                page = 1;
                adapter.clear();
                mRecyclerView.showProgress();
                xoaBoLoc.setVisibility(View.VISIBLE);
                searchAdvance.setText(Html.fromHtml("Đã áp dụng bộ lọc: <i>" + bo_loc + "</i>"));
                // Loading dialog that onBegin or complete dismisses.
                progressDialog = new ProgressDialog(this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();
                progressDialog.setContentView(R.layout.dialog_loading);
                // The search field is cleared and collapsed after the request so the keyword box
                // does not suggest a keyword search is active.
                presenter.loadBookLists(query, categoryIds, typeFilter, stateFilter, page);
                searchView.clearFocus();
                searchMenuItem.collapseActionView();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBegin() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void complete() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initData() {
        setupAdapter(SubjectBookListAdapter.class, false, true);
        presenter.accept(this);
    }

    @Override
    public void initViews() {
        // null when the activity was started without a "query" extra.
        this.query = getIntent().getStringExtra("query");
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed filter result is applied, and a cancelled filter screen leaves the
        // current search as it was.
        if (resultCode == RESULT_OK && 8081 == requestCode) {
            applyFilterResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In picker mode the caller is told no novel was chosen.
        if (this.getIntent().hasExtra("is_attach_novel")) {
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint(Html.fromHtml("<font color = #808080>Tìm kiếm...</font>"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
                        searchTask.cancel(true);
                    }
                    searchTask = new AsyncTask<String, Void, Void>() {
                        String keyword = "";
                        @Override
                        protected Void doInBackground(String... args) {
                            try {
                                Thread.sleep(500L);
                                keyword = args[0];
                                // Resets the list and issues the request on the UI thread through
                                // onProgressUpdate.
                                publishProgress();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return null;
                        }
                        @Override
                        protected void onProgressUpdate(Void... values) {
                            super.onProgressUpdate(values);
                            // The trimmed current query is compared case-insensitively with the
                            // new keyword. When they differ, the search restarts at page 1 with
                            // filters cleared. When they match, for example "Abc " against "Abc",
                            // the list is kept, and the current page is requested again.
                            if (query == null || query.isEmpty() || !query.trim().equalsIgnoreCase(keyword)) {
                                query = keyword;
                                page = 1;
                                categoryIds = "";
                                stateFilter = "";
                                typeFilter = "";
                                adapter.clear();
                                mRecyclerView.showProgress();
                            }
                            presenter.loadBookListsPage(keyword, page);
                        }
                    };
                    // The thread pool lets a new debounce task start without queueing behind an
                    // earlier one on the default serial executor.
                    searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{newText});
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String queryText) {
                xoaBoLoc.setVisibility(View.INVISIBLE);
                searchAdvance.setText("Tìm kiếm nâng cao");
                if (query == null || query.isEmpty() || !query.trim().equalsIgnoreCase(queryText.trim())) {
                    query = queryText;
                    page = 1;
                    categoryIds = "";
                    stateFilter = "";
                    typeFilter = "";
                    adapter.clear();
                    mRecyclerView.showProgress();
                    progressDialog = new ProgressDialog(SearchActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.dialog_loading);
                    // The pending debounced task is cancelled so the same keyword is not requested
                    // a second time after 500 ms.
                    if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
                        searchTask.cancel(true);
                    }
                    presenter.loadBookListsPage(queryText, page);
                }
                return false;
            }
        });
        // Runs after the text listener is set, so an initial query from the intent is submitted
        // through it.
        setSearchQuery(query);
        // Returning true from both callbacks lets the search field expand and collapse normally.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDone();
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is loaded only once, on the first resume that finds no ad view.
        if (bannerHelper.getAdView() == null) {
            bannerHelper.loadBanner(this, bannerLayout);
        }
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerActivityComponent.builder()
                .appDependencies(appDependencies)
                .build()
                .injectSearch(this);
    }
}
