/*
 * Lists the books that DownloadManager reports as downloaded and lets the user open or delete one.
 * initData sets up the adapter and loads the list, and reloadData rebuilds it from DownloadManager
 * each time it runs. While the fragment is resumed it is registered on the default EventBus. A
 * refresh event reloads the list, and status and progress events put text in the recycler view's
 * tip view. A finished status hides the tip and repaints the list after a delay. onResume also
 * asks DownloadChecker for a count and shows or hides the VIP warning banner from it.
 */
package evnotro.vip.android.ui.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import booklist.ChapterIndexHelper;
import booklist.DownloadChecker;
import booklist.DownloadManager;

import app.di.AppDependencies;
import di.DaggerFragmentComponent;

import events.DownloadProgressEvent;
import events.DownloadStatusEvent;
import events.RefreshDownloadEvent;

import app.presenter.HistoryPresenter;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.easyadapter.DownloadAdapter;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadFragment extends BaseRVFragment<HistoryPresenter, Recommend.RecommendBooks>
        implements Completion, BaseRecyclerAdapter.OnItemLongClickListener {
    @BindView(R.id.llBatchManagement)
    LinearLayout llBatchManagement;
    @BindView(R.id.vipRequire)
    RelativeLayout vipRequire;
    @BindView(R.id.vipWarning)
    TextView vipWarning;

    /**
     * Created when the fragment is constructed, so it posts to the looper of the thread that built
     * the fragment; the delayed list repaint uses it.
     */
    final Handler handler = new Handler();


    /**
     * Builds a two-level dialog for the long-pressed row: the outer list shows the choices from
     * the resource array, and choosing index 1 opens a confirmation dialog. The book is read from
     * the adapter now, while position still matches it.
     */
    private void showLongClickMenu(final int position) {
        final Recommend.RecommendBooks book = adapter.getItem(position);
        // The id is recorded as selected in the ChapterIndexHelper singleton as soon as the menu
        // opens, whichever option is then chosen, or none.
        ChapterIndexHelper.getInstance().setSelected(book._id);
        String[] sortOptions = getResources().getStringArray(R.array.recommend_item_long_click_choice);
        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // which is the index into sortOptions. Index 0 opens the book's detail screen and
                // index 1 asks for confirmation before deleting; any other index only closes the
                // menu.
                switch (which) {
                    case 0://Chi tiết
                        BookDetailActivity.start(activity, book._id);
                        break;
                    case 1://Xóa
                        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The book was captured when the menu opened. Deletion
                                        // uses that book when the user confirms, whatever the
                                        // list order is by then.
                                        DownloadManager.getInstance().deleteBook(book, true);
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };
                        // The confirmation uses one listener for both buttons and tells them apart
                        // by the DialogInterface button constants.
                        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                                .setMessage("Bạn có chắc chắn muốn xóa truyện này?")
                                .setPositiveButton("Xóa", deleteListener)
                                .setNegativeButton("Hủy", deleteListener)
                                .show();
                        break;
                }
                // The outer menu is dismissed for every choice; the confirmation dialog, if one
                // was opened, stays up on its own.
                dialog.dismiss();
            }
        };
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(book.title)
                .setItems(sortOptions, deleteListener)
                .setNegativeButton(null, null)
                .create().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {
        // Taps are ignored while the batch-management bar is visible.
        if (isViewVisible(llBatchManagement)) return;
        BookDetailActivity.start(activity, adapter.getItem(position)._id);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from hiding the tip view is swallowed, so the unregister below always
        // runs.
        try {
            mRecyclerView.hideTipView(500L);
        } catch (Exception ignore) {
        }

        // Gets the same instance that onResume registers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the three @Subscribe methods receive
        // events only while the fragment is resumed.
        EventBus.getDefault().register(this);
        // Runs on every call to onResume, not just the first.
        showVipWarning(DownloadChecker.check());
    }

    /**
     * Delivered on the main thread. It shows the refresh spinner, and reloadData then rebuilds the
     * list and hides the spinner again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDownloadList(RefreshDownloadEvent ev) {
        mRecyclerView.setRefreshing(true);
        reloadData();
    }

    @Override
    public void initData() {
        setupAdapter(DownloadAdapter.class, false, false);
        adapter.setOnItemLongClickListener(this);
        reloadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        setViewsGone(llBatchManagement);
        // Books with a null or empty _id are skipped, and a null list leaves the adapter empty.
        // Example: three books, one of which has an empty _id, give two rows.
        List<Recommend.RecommendBooks> lst = DownloadManager.getInstance().getDownloadedBooks();
        adapter.clear();
        if (lst != null)
            for (int i = 0; i < lst.size(); i++)
                if (lst.get(i)._id != null && !lst.get(i)._id.isEmpty())
                    adapter.add(lst.get(i));

        // One full notify runs after the rebuild; then the spinner, started by a refresh event or
        // a pull, is stopped.
        adapter.notifyDataSetChanged();
        mRecyclerView.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadStatusEvent ev) {
        try {
            mRecyclerView.setTipViewText(ev.message);
            // Only a finished status hides the tip, after 2200 ms, and schedules a repaint one
            // second later; other statuses just update the text.
            if (ev.finished) {
                mRecyclerView.hideTipView(2200L);
                notifyDataSetChangedDelayed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        DaggerFragmentComponent.builder().appDependencies(dependencies).build().inject(this);
    }

    @OnClick(R.id.nangCapVip)
    void nangCapVip() {
        // Switches the home activity, reached through its static instance field, to its VIP tab.
        HomeActivity.instance.showVipTab();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initListeners() {

    }

    /**
     * A positive i shows the banner with i in the warning text, and zero or a negative value hides
     * it. Example: i = 3 puts 3 before the last word of the message. The change is posted one
     * second later on a new Handler, and any exception inside it is swallowed.
     */
    public void showVipWarning(final int i) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (i > 0) {
                        vipRequire.setVisibility(View.VISIBLE);
                        String warning = "Vui lòng gia hạn VIP.\nTruyện đã tải có thể bị xóa sau " + i + " ngày";
                        vipWarning.setText(warning);
                    } else {
                        vipRequire.setVisibility(View.GONE);
                    }
                } catch (Exception ignore) {
                }
            }
        }, 1000);
    }

    void notifyDataSetChangedDelayed() {
        // Notifies the adapter one second later, on the thread of the handler field.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgressEvent ev) {
        try {
            mRecyclerView.setTipViewText(ev.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(int i) {
        // Unlike onItemClick, the menu opens even while the batch-management bar is visible.
        showLongClickMenu(i);
        return false;
    }

    @Override
    public void onBegin() {
        // onBegin and complete both only stop the refresh spinner.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }
}
