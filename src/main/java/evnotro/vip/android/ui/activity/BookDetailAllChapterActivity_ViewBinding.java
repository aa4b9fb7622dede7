/*
 * Wires the all-chapters screen's layout into BookDetailAllChapterActivity: the constructor looks
 * up eight required views in source and stores them on the target. It also attaches debounced
 * click listeners to the download button and the rank checkbox, which call onOkClick() and
 * selectRank(). unbind() nulls the fields and detaches both listeners through the saved view
 * references.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import evnotro.vip.android.R;

/**
 * Binds the activity's views into its fields and hooks two click handlers. unbind() undoes all of it
 * and may run only once.
 */
public class BookDetailAllChapterActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until the first unbind(), which uses its null to detect a repeated call.
     */
    private BookDetailAllChapterActivity target;

    /**
     * Kept so unbind() can still remove the listener after target.btnDownload has been nulled.
     */
    private View downloadView;

    private View selectRankView;

    /**
     * Every lookup is required, so a layout lacking any of these ids fails here rather than
     * leaving a null field.
     */
    public BookDetailAllChapterActivity_ViewBinding(final BookDetailAllChapterActivity target, View source) {
        this.target = target;

        target.mSort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'mSort'", ImageView.class);
        target.mRvChapters = Utils.findRequiredViewAsType(source, R.id.rvChapters, "field 'mRvChapters'", RecyclerView.class);
        // One lookup serves both the field and the listener, and the description names both uses
        // so an error for a missing id points at either.
        View view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onOkClick'");
        target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", Button.class);
        downloadView = view;
        // The listener calls through the final constructor parameter, not this.target. It keeps
        // the activity reachable until unbind() detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", CardView.class);
        target.magic_indicator_asc = Utils.findRequiredViewAsType(source, R.id.magic_indicator_asc, "field 'magic_indicator_asc'", MagicIndicator.class);
        target.magic_indicator_desc = Utils.findRequiredViewAsType(source, R.id.magic_indicator_desc, "field 'magic_indicator_desc'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        // view is reused here, but downloadView already holds the first button, so its reference
        // is not lost.
        view = Utils.findRequiredView(source, R.id.btnSelectRank, "field 'btnSelectRank' and method 'selectRank'");
        target.btnSelectRank = Utils.castView(view, R.id.btnSelectRank, "field 'btnSelectRank'", CheckBox.class);
        selectRankView = view;
        // As with the download listener, this calls selectRank() through the captured constructor
        // parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRank();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the fields can still be cleared after this.target is set to null.
        BookDetailAllChapterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second call throws even if the rest of this method fails
        // partway.
        this.target = null;

        target.mSort = null;
        target.mRvChapters = null;
        target.btnDownload = null;
        target.bottomBar = null;
        target.magic_indicator_asc = null;
        target.magic_indicator_desc = null;
        target.mViewPager = null;
        target.btnSelectRank = null;

        // The listeners are removed through the saved views because the target's button fields
        // were just set to null.
        downloadView.setOnClickListener(null);
        downloadView = null;
        selectRankView.setOnClickListener(null);
        selectRankView = null;
    }
}
