/*
 * Base activity for a screen showing one list in an EasyRecyclerView. A subclass calls
 * setupAdapter with an adapter class; the adapter is built by reflection, then wired for item
 * clicks, a tap-to-resume error view, optional more and no-more footers, and optional
 * pull-to-refresh. loadMore and reloadData only pause loading when the network is down, and
 * reloadData also rewinds pageIndex to 0. mRecyclerView is injected by Butter Knife, so
 * setupAdapter has to run after binding or the list gets no layout manager or adapter.
 */
package evnotro.vip.android.base;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.lang.reflect.Constructor;

import refresh.OnRefreshListener;
import evnotro.vip.android.R;
import evnotro.vip.android.view.recyclerview.EasyRecyclerView;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;
import evnotro.vip.android.view.recyclerview.adapter.OnLoadMoreListener;

import app.util2.ApiHelper;

/**
 * Easy activity with recyclerview
 */
public abstract class BaseRVActivity<T> extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview)
    protected EasyRecyclerView mRecyclerView;

    protected BaseRecyclerAdapter<T> adapter;

    /**
     * pageIndex starts at 0 and reloadData resets it to 0; pageSize is 20 rows.
     */
    protected int pageIndex = 0;
    protected int pageSize = 20;

    /**
     * Needs a constructor taking one Context, which may be private; any failure is printed and
     * yields null, after which configureRecyclerView skips all adapter setup.
     */
    public Object createInstance(final Class<?> cls) {
        Object instance = null;
        try {
            Constructor<?> c = cls.getDeclaredConstructor(Context.class);
            c.setAccessible(true);
            instance = c.newInstance(context);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * When online nothing happens here, so fetching the next page is left to overrides; offline,
     * load-more is paused until a tap on the error view resumes it.
     */
    @Override
    public void loadMore() {
        if (!ApiHelper.isNetworkConnected(getApplicationContext())) {
            adapter.pauseMore();
        }
    }

    protected void setupAdapter(Class<? extends BaseRecyclerAdapter<T>> clazz, boolean pagination, boolean more) {
        adapter = (BaseRecyclerAdapter<T>) createInstance(clazz);
        configureRecyclerView(pagination, more);
    }

    /**
     * Adapter wiring runs only for a non-null adapter.
     */
    protected void configureRecyclerView(boolean pagination, boolean more) {
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
            adapter.setError(R.layout.common_error_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.resumeMore();
                }
            });

            if (more) {
                adapter.setMore(R.layout.common_more_view, this);
                adapter.setNoMore(R.layout.common_nomore_view);
            }

            // This activity becomes the refresh listener only when pagination is requested and the
            // view is bound.
            if (pagination) {
                if (mRecyclerView != null)
                    mRecyclerView.setRefreshListener(this);
            }
        }

        // Runs even when the adapter is null, so the list still gets a vertical layout manager, a
        // divider in the narrow divider color with arguments 1, 0, 0, and the adapter with its
        // progress view.
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addDivider(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, 0, 0);
            mRecyclerView.setAdapterWithProgress(adapter);
        }
    }

    /**
     * Empties the list, pauses load-more and stops the refresh spinner; needs a built adapter and
     * a bound recycler view.
     */
    protected void resetList() {
        adapter.clear();
        adapter.pauseMore();
        mRecyclerView.setRefreshing(false);
    }

    /**
     * Restarts paging from the first page; offline, load-more is also paused, as in loadMore.
     */
    @Override
    public void reloadData() {
        pageIndex = 0;
        if (!ApiHelper.isNetworkConnected(getApplicationContext())) {
            adapter.pauseMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
