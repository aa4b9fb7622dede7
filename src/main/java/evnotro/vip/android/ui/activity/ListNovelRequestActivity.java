/*
 * Hosts a paged list of novel requests whose order or filter is picked with a spinner. The
 * activity places a RequestListFragment in the requestList container. On a spinner change it
 * stores the new position as the fragment's type and reloads the fragment. The fragment maps type
 * through TYPES to the presenter call it makes and counts pages from 1. New and edited requests
 * open RequestNewBookActivity under a single request code, and an OK result reloads the list.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.adapter.SpinnerAdapter;
import app.coin.view.BookRequestView;
import app.di.AppDependencies;
import app.di.DaggerListComponent;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookRequestContribute;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.bean.ListUserDongGop;
import evnotro.vip.android.ui.easyadapter.SubjectBookRequestListAdapter;
import views.BaseListFragment;

/**
 * The list of novel requests, sorted or filtered by the spinner; a row opens the request, the
 * buttons open a new request and the top contributors.
 */
public class ListNovelRequestActivity extends BaseActivity {
    /** The open screen; the rows of SubjectBookRequestListAdapter report their clicks to it. */
    public static ListNovelRequestActivity instance;

    /**
     * Shared by the new-request and edit-request launches, so a result from either one triggers
     * the reload in onActivityResult.
     */
    static final int REQUEST_CODE = 3301;
    /** Orders of the list ("orderby"): the first three by time, then by coins; "user" lists the user's own. */
    static final String[] TYPE_TITLES = {"Mới nhất", "Cũ nhất", "Mới đóng góp", "Nhiều xu nhất", "Yêu cầu của tôi"};
    /**
     * Indexed in parallel with TYPE_TITLES: the spinner position indexes both arrays, so they must
     * keep the same length and order.
     */
    static final String[] TYPES = {"new", "old", "updated", "coin", "user"};

    RequestListFragment listFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ListNovelRequestActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_novel_request;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies).build().injectListNovelRequest(this);
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Yêu Cầu Truyện");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public void initViews() {
        instance = this;
        listFragment = new RequestListFragment();
        // replace removes anything already in the container before this fragment goes in.
        getSupportFragmentManager().beginTransaction().replace(R.id.requestList, listFragment).commit();

        Spinner spinner = findViewById(R.id.requestType);
        spinner.setAdapter(new SpinnerAdapter(this, R.layout.spinnerrow, TYPE_TITLES));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection, position 0, when it is laid out.
                // Because type already starts at 0, that call adds no second load on top of the
                // fragment's own initData load.
                if (listFragment.type != position) {
                    listFragment.type = position;
                    listFragment.reloadData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btnNewRequest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestNewBookActivity.startNewRequest(ListNovelRequestActivity.this, REQUEST_CODE);
            }
        });
        findViewById(R.id.btnTopDongGop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ListNovelRequestActivity.this, TopDongGopActivity.class));
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Called by the list rows. It opens the request for editing under the same request code, so a
     * saved change reloads the list.
     */
    public void onRequestSelected(BookRequestLists.Request request) {
        RequestNewBookActivity.startEditRequest(this, request, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sent request or contribution changes the list.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            listFragment.reloadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this screen, so a newer instance opened
        // in the meantime keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    /** The requests of the chosen type, page by page, from RequestPresenter. */
    public static class RequestListFragment extends BaseListFragment implements BookRequestView {
        /**
         * Index into TYPES and TYPE_TITLES, set by the activity's spinner before it calls
         * reloadData.
         */
        int type = 0;
        /**
         * Page number counted from 1: reloadData sets it to 1 and loadMore adds one.
         */
        int page = 1;

        @Override
        public int getLayoutId() {
            return R.layout.common_easy_recyclerview;
        }

        @Override
        protected void injectComponent(AppDependencies appDependencies) {
            DaggerListComponent.builder().appDependencies(appDependencies).build().injectBaseListFragment(this);
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void initData() {
            setupAdapter((Class) SubjectBookRequestListAdapter.class, true, true);
            reloadData();
        }

        @Override
        public void reloadData() {
            super.reloadData();
            // A reload restarts from page 1 after the base reset, for example when the spinner
            // moves from "new" to "coin".
            page = 1;
            load();
        }

        @Override
        public void loadMore() {
            // The page number goes up before the request, so the first loadMore after a reload
            // asks for page 2.
            page++;
            load();
        }

        void load() {
            // The "user" type lists the user's own requests through the status call. Every other
            // type goes to the type call with its key; for example, type 3 sends "coin" with the
            // current page.
            if (TYPES[type].equals("user")) {
                presenter.loadRequestListsByStatus(TYPES[type], page);
            } else {
                presenter.loadRequestListsByType(TYPES[type], page);
            }
        }

        @Override
        public void showBookRequests(BookRequestLists bookRequestLists, boolean firstPage) {
            // firstPage comes from the presenter. Old rows are dropped only then, so later pages
            // are appended.
            if (firstPage) adapter.clear();
            adapter.addAll(bookRequestLists.data.requests);
            mRecyclerView.setRefreshing(false);
        }

        @Override
        public void showContributors(ListUserDongGop contributors) {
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
            // Stops the refresh indicator once the presenter reports the call as done.
            mRecyclerView.setRefreshing(false);
        }
    }
}
