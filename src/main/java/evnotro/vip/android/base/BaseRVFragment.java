/*
 * Base fragment for a list screen: setupAdapter builds the adapter by reflection, and
 * configureRecyclerView installs a layout manager, a theme-colored divider, item clicks, a
 * tap-to-resume error view, optional more and no-more footers, and optional pull-to-refresh.
 * Unlike the activity version, nothing at all is configured when the adapter could not be built.
 * showError and showNetworkError stop loading and refreshing and put a message in the list.
 * reloadData only turns the refresh indicator on, and loadMore does nothing, so loading data is
 * left to subclasses.
 */
package evnotro.vip.android.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.lang.reflect.Constructor;

import refresh.OnRefreshListener;
import theme.ThemeAttrs;
import evnotro.vip.android.R;
import evnotro.vip.android.view.recyclerview.EasyRecyclerView;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;
import evnotro.vip.android.view.recyclerview.adapter.OnLoadMoreListener;

/**
 * presenter may stay null. When set, it receives this fragment in initViews and onDone in
 * onDestroyView.
 */
public abstract class BaseRVFragment<T1 extends Callback, T2> extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview)
    protected EasyRecyclerView mRecyclerView;
    protected T1 presenter;

    protected BaseRecyclerAdapter<T2> adapter;

    protected int pageIndex = 0;
    protected int pageSize = 20;

    /**
     * Empty here, so load-more does nothing unless a subclass overrides it.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.onDone();
    }

    @Override
    public void initViews() {
        if (presenter != null)
            presenter.accept(this);
    }

    /**
     * Only switches the refresh indicator on; it neither resets pageIndex nor fetches data, and
     * needs mRecyclerView to be bound.
     */
    @Override
    public void reloadData() {
        mRecyclerView.setRefreshing(true);
    }

    /**
     * Builds the adapter through a one-Context constructor, even a private one, passing the
     * fragment's context field; any failure is printed and returns null.
     */
    public Object createInstance(Class<?> cls) {
        Object instance = null;
        try {
            Constructor<?> c = cls.getDeclaredConstructor(Context.class);
            c.setAccessible(true);
            instance = c.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    protected void setupAdapter(Class<? extends BaseRecyclerAdapter<T2>> clazz, boolean pagination, boolean more) {
        adapter = (BaseRecyclerAdapter<T2>) createInstance(clazz);
        configureRecyclerView(pagination, more);
    }

    /**
     * All setup sits inside the adapter check, so a null adapter leaves the recycler view
     * untouched.
     */
    protected void configureRecyclerView(boolean pagination, boolean more) {
        if (adapter != null) {
            if (mRecyclerView != null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                // The divider color comes from the theme's dividerColor attribute, with opaque
                // grey 0xff888888 as the fallback.
                mRecyclerView.addDivider(ThemeAttrs.resolveColor(getContext(), R.attr.dividerColor, 0xff888888), 1, 0, 0);
                mRecyclerView.setAdapterWithProgress(adapter);
            }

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

            // This fragment becomes the refresh listener only when pagination is requested and the
            // view is bound.
            if (pagination) {
                if (mRecyclerView != null)
                    mRecyclerView.setRefreshListener(this);
            }
        }
    }

    /**
     * Needs a built adapter and a bound recycler view, like showError.
     */
    protected void showNetworkError() {
        // clear runs only when the list is empty (count below 1), so rows already loaded are kept
        // when the error appears.
        if (adapter.getCount() < 1) {
            adapter.clear();
        }
        adapter.pauseMore();
        mRecyclerView.setRefreshing(false);
        // Fixed Vietnamese prompt asking the user to check their internet connection.
        mRecyclerView.showErrorMessage("Vui lòng kiểm tra kết nối internet");
    }

    /**
     * Same steps as showNetworkError, with the message supplied by the caller.
     */
    protected void showError(String errorMsg) {
        if (adapter.getCount() < 1) {
            adapter.clear();
        }
        adapter.pauseMore();
        mRecyclerView.setRefreshing(false);
        mRecyclerView.showErrorMessage(errorMsg);
    }
}
