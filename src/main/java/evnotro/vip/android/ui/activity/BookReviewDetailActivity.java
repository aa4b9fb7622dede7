package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.coin.view.BookReviewView;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookReview;
import evnotro.vip.android.bean.CommentList;
import presenters.BookReviewDetailPresenter;

/**
 * One post of the review board: its title, author and text.
 */
public class BookReviewDetailActivity extends BaseActivity implements BookReviewView {
    BookReviewDetailPresenter presenter;

    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, BookReviewDetailActivity.class).putExtra("id", id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_post_detail;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerExtraComponent.builder().appDependencies(appDependencies).build().injectBookReviewDetail(this);
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Đánh giá");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public void initViews() {
        presenter.accept(this);
    }

    @Override
    public void initData() {
        presenter.getBookReviewDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void showBookReview(BookReview bookReview) {
        ((TextView) findViewById(R.id.tvTitle)).setText(bookReview.review.title);
        ((TextView) findViewById(R.id.tvAuthor)).setText(bookReview.review.author.nickname);
        ((TextView) findViewById(R.id.tvContent)).setText(bookReview.review.content);
    }

    @Override
    public void showReviewComments(CommentList result) {
    }

    @Override
    public void showMoreReviewComments(CommentList result) {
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
