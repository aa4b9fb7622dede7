/*
 * Binds SearchActivity's advanced-search label, clear-filter label and banner layout on top of the
 * base class bindings. Clicks on the two labels are routed through debouncing listeners to
 * searchAdvanceClick and xoaBoLocClick. unbind clears those fields and listeners before the base
 * unbind, and a second call throws.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity_ViewBinding;

public class SearchActivity_ViewBinding extends BaseRVActivity_ViewBinding {
    private SearchActivity activity;
    /**
     * Kept so unbind can detach the click listener from the same view instance.
     */
    private View searchAdvanceView;
    private View xoaBoLocView;

    public SearchActivity_ViewBinding(SearchActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        View view;
        // The description string names the field and method in the error thrown when the layout
        // lacks this view.
        view = Utils.findRequiredView(source, R.id.searchAdvance, "field 'searchAdvance' and method 'searchAdvanceClick'");
        activity.searchAdvance = Utils.castView(view, R.id.searchAdvance, "field 'searchAdvance'", TextView.class);
        searchAdvanceView = view;
        // The debouncing listener ignores a repeat click that comes before the previous one has
        // been handled, so one tap opens a single filter screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.searchAdvanceClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.xoaBoLoc, "field 'xoaBoLoc' and method 'xoaBoLocClick'");
        activity.xoaBoLoc = Utils.castView(view, R.id.xoaBoLoc, "field 'xoaBoLoc'", TextView.class);
        xoaBoLocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.xoaBoLocClick();
            }
        });

        activity.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.searchAdvance = null;
        activity.xoaBoLoc = null;
        activity.bannerLayout = null;

        searchAdvanceView.setOnClickListener(null);
        searchAdvanceView = null;
        xoaBoLocView.setOnClickListener(null);
        xoaBoLocView = null;

        // The base bindings are released last, after this class's own fields.
        super.unbind();
    }
}
