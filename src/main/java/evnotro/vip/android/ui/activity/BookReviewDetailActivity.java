/*
 * Shows one review-board post with its comments below it in a paged list. initViews reads the
 * review id from the "id" extra and attaches the presenter. It must run before initData, which
 * uses both. initData places an inflated header above the comment rows, then asks for the review
 * and for the first page of comments. The presenter answers through showBookReview, which fills
 * the header, and through showReviewComments or showMoreReviewComments, which fill the rows.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.coin.view.BookReviewView;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity;
import evnotro.vip.android.bean.BookReview;
import evnotro.vip.android.bean.CommentList;
import evnotro.vip.android.ui.easyadapter.CommentListAdapter;
import presenters.BookReviewDetailPresenter;

/**
 * One post of the review board: its title, author and text above its comments, a page at a time.
 */
public class BookReviewDetailActivity extends BaseRVActivity<CommentList.CommentsBean> implements BookReviewView {
    BookReviewDetailPresenter presenter;
    private String reviewId;
    private View post;

    /**
     * Callers open a review by its id, which travels in the "id" extra that initViews reads.
     */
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
        reviewId = getIntent().getStringExtra("id");
        presenter.accept(this);
    }

    @Override
    public void initData() {
        setupAdapter(CommentListAdapter.class, false, true);
        // The rows answer this review (a non-empty replyId), so they show no reply button.
        ((CommentListAdapter) adapter).setData(this, null, reviewId);
        // Inflated against the list without attaching it, so it takes the list's layout params. It
        // is kept in a field because showBookReview fills its title, author and text views later.
        post = LayoutInflater.from(this).inflate(R.layout.header_view_post_detail, mRecyclerView, false);
        adapter.addHeader(post);
        presenter.getBookReviewDetail(reviewId);
        // The first page starts at offset 0.
        presenter.getReviewComments(reviewId, 0, pageSize);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // pageIndex is an offset counted in comments, not a page number. For example, after a
        // first page of 20 rows the next request starts at 20.
        presenter.getReviewComments(reviewId, pageIndex, pageSize);
    }

    @Override
    public void showBookReview(BookReview bookReview) {
        ((TextView) post.findViewById(R.id.tvTitle)).setText(bookReview.review.title);
        ((TextView) post.findViewById(R.id.tvAuthor)).setText(bookReview.review.author.nickname);
        ((TextView) post.findViewById(R.id.tvContent)).setText(bookReview.review.content);
    }

    @Override
    public void showReviewComments(CommentList result) {
        // A fresh first page replaces the rows shown, then goes through the same append path as
        // later pages.
        adapter.clear();
        showMoreReviewComments(result);
    }

    @Override
    public void showMoreReviewComments(CommentList result) {
        adapter.addAll(result.data.comments);
        // Advances the offset by the rows actually received. A page of 20 after offset 0 moves it
        // to 20, and an empty page leaves it where it is.
        pageIndex += result.data.comments.size();
    }

    @Override
    public void onItemClick(int position) {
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
        // Pairs with accept(this) in initViews, telling the presenter this screen is finished.
        presenter.onDone();
    }
}
