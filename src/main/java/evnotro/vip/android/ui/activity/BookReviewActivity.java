/*
 * Builds the community book-review screen by filling in the base activity's hooks: the layout, a
 * toolbar with a fixed title and back icon, and one bound SelectionLayout. start() is the launch
 * helper, and the header titles come from the base class's titles list.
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

public class BookReviewActivity extends BaseCommuniteActivity {
  @BindView(R.id.slOverall) SelectionLayout slOverall;

  /**
   * Launches the screen with a plain Intent that carries no extras.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, BookReviewActivity.class));
  }

  /**
   * Performs no injection; this class declares no injected members.
   */
  @Override protected void injectComponent(AppDependencies appDependencies) {

  }

  /**
   * Hands back the inherited titles list as is, without building one here.
   */
  @Override protected List<List<String>> getTitles() {
    return titles;
  }

  @Override public void initData() {

  }

  @Override public void initViews() {
    super.initViews();
  }

  @Override public void initToolbar() {
    toolbar.setTitle("Bình Luận");
    toolbar.setNavigationIcon(R.drawable.ab_back);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_community_book_review;
  }
}
