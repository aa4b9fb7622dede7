/*
 * Discussion board screen. It gives the base filter bar the sort and category titles that the base
 * class collected, a layout that holds the list, and a toolbar with a back arrow.
 */
package evnotro.vip.android.ui.activity;

import java.util.List;

import app.di.AppDependencies;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseCommuniteActivity;
import evnotro.vip.android.view.SelectionLayout;

/**
 * Discussion board: the filter bar above the discussion list that the layout holds.
 */
public class BookDiscussionActivity extends BaseCommuniteActivity {
    SelectionLayout slOverall;

    @Override
    protected List<List<String>> getTitles() {
        // Returns the inherited list as the base initViews filled it. That method adds both title
        // rows before it calls this one.
        return titles;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_book_discussion;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Thảo luận");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public void initData() {
    }
}
