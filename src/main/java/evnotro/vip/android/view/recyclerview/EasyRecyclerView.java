/*
 * Stacks a refresh layout holding the RecyclerView, a centred progress bar, a centred message and
 * a top tip bar in one FrameLayout, later children drawn over earlier ones. setAdapterWithProgress
 * registers an observer on the adapter, so a change to its data hides the progress bar and, when
 * the adapter reports no items, shows the empty-list message. Pull-to-refresh stays off until
 * setRefreshListener is called. Callers also drive the progress and message views through
 * showProgress, showErrorMessage and setRefreshing.
 */
package evnotro.vip.android.view.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import decoration.DividerDecoration;
import refresh.OnRefreshListener;

/**
 * A RecyclerView inside a pull-to-refresh layout, with a progress indicator shown until the
 * adapter's data first changes, an error or empty-list message and a tip bar at the top.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final TextView errorView;
    private final TextView tipView;
    private RecyclerView.Adapter<?> adapter;

    /**
     * Each callback does the same: hide progress and message, then check for an empty adapter.
     * Moves are not overridden, so moving rows does not trigger it.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showRecycler();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            showRecycler();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showRecycler();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showRecycler();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        swipeLayout = new SwipeRefreshLayout(context);
        // Disabled so a pull does nothing until a refresh listener is set.
        swipeLayout.setEnabled(false);
        swipeLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 16 dp in pixels: full padding around the message, half of it vertically on the tip bar.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setPadding(padding, padding, padding, padding);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        // The 0xCC alpha leaves the tip bar partly see-through over the rows.
        tipView.setBackgroundColor(0xCC333333);
        tipView.setTextColor(Color.WHITE);
        tipView.setVisibility(GONE);
        // Added last, so it draws over both the list and the message.
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Draws a line of the given colour and height under each row. */
    public void addDivider(int color, int height, int paddingLeft, int paddingRight) {
        recyclerView.addItemDecoration(new DividerDecoration(color, height, paddingLeft, paddingRight));
    }

    /** Sets the adapter and shows the progress indicator until its data changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter<?> newAdapter) {
        // The old adapter is unregistered so its later changes no longer toggle these views;
        // passing null detaches the list and only shows the progress bar.
        if (adapter != null) adapter.unregisterAdapterDataObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
        // Progress stays up until the first data change or setRefreshing(false).
        showProgress();
    }

    public void setRefreshListener(final OnRefreshListener listener) {
        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Called on each pull; the spinner keeps turning until setRefreshing(false) is
                // called.
                listener.reloadData();
            }
        });
    }

    /** Shows or hides the pull-to-refresh spinner; hiding it also ends the progress indicator. */
    public void setRefreshing(boolean refreshing) {
        swipeLayout.setRefreshing(refreshing);
        // Also ends the initial progress, so a load that changed no data does not leave it
        // spinning.
        if (!refreshing) progressView.setVisibility(GONE);
    }

    public void showProgress() {
        errorView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
    }

    private void showRecycler() {
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        // A change that leaves the adapter empty shows this fixed message over the list; the next
        // change, showProgress or a new adapter hides it again.
        if (adapter.getItemCount() == 0) showErrorMessage("Danh sách trống");
    }

    public void showErrorMessage(String message) {
        // Hides the progress bar so it does not cover the message; the list stays visible behind
        // it.
        progressView.setVisibility(GONE);
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
    }

    public void setTipViewText(String text) {
        tipView.setText(text);
        tipView.setVisibility(VISIBLE);
    }

    public void hideTipView(long delayMillis) {
        // Each call posts its own hide, so text set during the delay is hidden when an earlier
        // delay ends.
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.setVisibility(GONE);
            }
        }, delayMillis);
    }

    /** Stops any scroll before the layout manager is replaced. */
    public void prepareLayout() {
        recyclerView.stopScroll();
    }

    /** Lays the rows out again after the layout manager was replaced. */
    public void refreshLayout() {
        recyclerView.requestLayout();
    }
}
