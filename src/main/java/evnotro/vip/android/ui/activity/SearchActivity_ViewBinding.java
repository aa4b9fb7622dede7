package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity_ViewBinding;

/**
 * Binds the search-screen fields and click handlers on top of the base bindings. The views that
 * received listeners are kept so unbind can detach them.
 */
public class SearchActivity_ViewBinding extends BaseRVActivity_ViewBinding {
    private SearchActivity activity;
    private View searchAdvanceView;
    private View xoaBoLocView;

    public SearchActivity_ViewBinding(SearchActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        View view;
        view = j2.c_2.b(source, R.id.searchAdvance, "field 'searchAdvance' and method 'searchAdvanceClick'");
        activity.searchAdvance = j2.c_2.a(view, R.id.searchAdvance, "field 'searchAdvance'", TextView.class);
        searchAdvanceView = view;
        view.setOnClickListener(new j2.b_2() {
            @Override
            public void b(View p0) {
                activity.searchAdvanceClick();
            }
        });

        view = j2.c_2.b(source, R.id.xoaBoLoc, "field 'xoaBoLoc' and method 'xoaBoLocClick'");
        activity.xoaBoLoc = j2.c_2.a(view, R.id.xoaBoLoc, "field 'xoaBoLoc'", TextView.class);
        xoaBoLocView = view;
        view.setOnClickListener(new j2.b_2() {
            @Override
            public void b(View p0) {
                activity.xoaBoLocClick();
            }
        });

        activity.bannerLayout = j2.c_2.c(source, R.id.bannerLayout, "field 'bannerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the activity first makes a second unbind throw. Listeners are removed here, and
        // only then does super.unbind clear the base fields.
        this.activity = null;

        activity.searchAdvance = null;
        activity.xoaBoLoc = null;
        activity.bannerLayout = null;

        searchAdvanceView.setOnClickListener(null);
        searchAdvanceView = null;
        xoaBoLocView.setOnClickListener(null);
        xoaBoLocView = null;

        super.unbind();
    }
}
