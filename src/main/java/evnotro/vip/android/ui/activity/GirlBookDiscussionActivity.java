/*
 * Opens a community-section screen built on BaseCommuniteActivity. The subclass supplies its
 * layout, toolbar title and back icon, and hands the inherited titles list back to the base class.
 * Its slOverall view is filled in by GirlBookDiscussionActivity_ViewBinding.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import java.util.List;

import app.di.AppDependencies;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseCommuniteActivity;
import evnotro.vip.android.view.SelectionLayout;

public class GirlBookDiscussionActivity extends BaseCommuniteActivity {

    @Override
    protected List<List<String>> getTitles() {
        // Returns the inherited titles field unchanged, so the base class sees whatever list it
        // already holds.
        return titles;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @BindView(R.id.slOverall)
    SelectionLayout slOverall;


    /**
     * Builds an explicit Intent for this class, so no arguments are passed to the new screen.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, GirlBookDiscussionActivity.class));
    }

    @Override
    public void initToolbar() {
        // The title is a fixed literal rather than a resource.
        toolbar.setTitle("女生区");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_girl_book_discussion;
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {

    }

}
