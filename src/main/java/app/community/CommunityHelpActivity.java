/*
 * Activity screen whose layout, toolbar title and back icon are fixed here, while the titles list,
 * the toolbar and the view setup come from the shared community base activity. start launches it
 * from any Context with a plain explicit Intent. Injection and data loading are left empty, so the
 * screen shows what the base class and layout provide.
 */
package app.community;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.di.AppDependencies;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseCommuniteActivity;

public class CommunityHelpActivity extends BaseCommuniteActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CommunityHelpActivity.class));
    }

    @Override
    protected List<List<String>> getTitles() {
        // Returns the titles field unchanged.
        return titles;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_book_help;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("书荒互助区");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public void initData() {

    }
}
