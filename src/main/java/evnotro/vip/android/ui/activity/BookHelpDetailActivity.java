/*
 * Shows one help-board post with its comments below it in a paged list. initViews reads the post
 * id from the "id" extra and attaches the presenter. It must run before initData, which uses both.
 * initData places an inflated header above the comment rows, then asks for the post and for the
 * first page of comments. The presenter answers through showBookHelp, which fills the header, and
 * through showHelpComments or showMoreHelpComments, which fill the rows.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.coin.view.BookHelpView;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity;
import evnotro.vip.android.bean.BookHelp;
import evnotro.vip.android.bean.CommentList;
import evnotro.vip.android.ui.easyadapter.CommentListAdapter;
import presenters.BookHelpDetailPresenter;

/**
 * One post of the help board: its title, author and text above its comments, a page at a time.
 */
public class BookHelpDetailActivity extends BaseRVActivity<CommentList.CommentsBean> implements BookHelpView {
    BookHelpDetailPresenter presenter;
    private String helpId;
    private View post;

    /**
     * Callers open a post by its id, which travels in the "id" extra that initViews reads.
     */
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
        helpId = getIntent().getStringExtra("id");
        presenter.accept(this);
    }

    @Override
    public void initData() {
        setupAdapter(CommentListAdapter.class, false, true);
        // The rows answer this post (a non-empty replyId), so they show no reply button.
        ((CommentListAdapter) adapter).setData(this, null, helpId);
        // Inflated against the list without attaching it, so it takes the list's layout params. It
        // is kept in a field because showBookHelp fills its text views later.
        post = LayoutInflater.from(this).inflate(R.layout.header_view_post_detail, mRecyclerView, false);
        adapter.addHeader(post);
        presenter.getBookHelpDetail(helpId);
        // The first page starts at offset 0.
        presenter.getHelpComments(helpId, 0, pageSize);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // pageIndex is an offset counted in comments, not a page number. For example, after a
        // first page of 20 rows the next request starts at 20.
        presenter.getHelpComments(helpId, pageIndex, pageSize);
    }

    @Override
    public void showBookHelp(BookHelp bookHelp) {
        ((TextView) post.findViewById(R.id.tvTitle)).setText(bookHelp.help.title);
        ((TextView) post.findViewById(R.id.tvAuthor)).setText(bookHelp.help.author.nickname);
        ((TextView) post.findViewById(R.id.tvContent)).setText(bookHelp.help.content);
    }

    @Override
    public void showHelpComments(CommentList result) {
        // A fresh first page replaces the rows shown, then goes through the same append path as
        // later pages.
        adapter.clear();
        showMoreHelpComments(result);
    }

    @Override
    public void showMoreHelpComments(CommentList result) {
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
