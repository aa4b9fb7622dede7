package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.coin.view.BookHelpView;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookHelp;
import evnotro.vip.android.bean.CommentList;
import presenters.BookHelpDetailPresenter;

/**
 * One post of the help board: its title, author and text.
 */
public class BookHelpDetailActivity extends BaseActivity implements BookHelpView {
    BookHelpDetailPresenter presenter;

    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, BookHelpDetailActivity.class).putExtra("id", id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_post_detail;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerExtraComponent.builder().appDependencies(appDependencies).build().injectBookHelpDetail(this);
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Hỏi đáp");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public void initViews() {
        presenter.accept(this);
    }

    @Override
    public void initData() {
        presenter.getBookHelpDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void showBookHelp(BookHelp bookHelp) {
        ((TextView) findViewById(R.id.tvTitle)).setText(bookHelp.help.title);
        ((TextView) findViewById(R.id.tvAuthor)).setText(bookHelp.help.author.nickname);
        ((TextView) findViewById(R.id.tvContent)).setText(bookHelp.help.content);
    }

    @Override
    public void showHelpComments(CommentList result) {
    }

    @Override
    public void showMoreHelpComments(CommentList result) {
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDone();
    }
}
