/*
 * Shows a comment thread for a book in one of three modes picked from launch extras: a chapter's
 * comments when a chapter id is given, the book's list when neither id is given, or one comment
 * with its replies when only a reply id is given. initViews reads the extras. initData builds the
 * adapter, plus a header in detail mode, and calls reloadData, which asks the presenter for the
 * first page. Answers come back through the CommentView callbacks, chiefly showComments, which
 * fills list and header and advances pageCursor for loadMore.
 */
package evnotro.vip.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.hanks.htextview.rainbow.RainbowTextView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import app.coin.view.CommentView;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import listener.ItemClickListener;
import app.presenter.CommentPresenter;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.BaseReturn;
import evnotro.vip.android.bean.CommentLike;
import evnotro.vip.android.bean.CommentList;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.ui.easyadapter.CommentListAdapter;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;
import app.util2.AppSession;
import app.util2.DateUtils2;
import app.util2.FormatUtils;

public class BookDiscussionDetailActivity extends BaseRVActivity<CommentList.CommentsBean> implements CommentView, ItemClickListener<CommentList.CommentsBean> {
    /**
     * Filled by injectComponent and handed this activity in initViews; every data request goes
     * through it.
     */
    CommentPresenter presenter;
    @BindView(R.id.newComment)
    EditText newComment;
    private String bookId;
    /**
     * chapterId and replyId are never null once initViews has run: a missing extra becomes an
     * empty string, and every mode check tests isEmpty.
     */
    private String chapterId;
    private String replyId;
    private Recommend.RecommendBooks recommendBooks;
    /**
     * Paging cursor: 0 asks for a first page; after a page arrives it holds the negated id of that
     * page's last comment.
     */
    long pageCursor = 0L;
    ShapeAppearanceModel circleShape;
    /**
     * Square-cornered shape put on the avatar when an APNG frame is loaded over it.
     */
    ShapeAppearanceModel avatarShape;
    private HeaderViewHolder headerViewHolder;
    ProgressDialog sendingDialog;

    /**
     * Opens list mode: with no chapter or reply extras, both ids become empty in initViews.
     */
    public static void start(Context context, Recommend.RecommendBooks recommendBooks, String bookId) {
        context.startActivity(new Intent(context, BookDiscussionDetailActivity.class).putExtra("recommendBooksBean", recommendBooks).putExtra("id", bookId));
    }

    /**
     * An empty chapterId with a non-empty replyId opens detail mode; a non-empty chapterId opens
     * chapter mode whatever replyId holds.
     */
    public static void startWithChapter(Context context, Recommend.RecommendBooks recommendBooks,String bookId,String chapterId,String replyId) {
        context.startActivity(new Intent(context, BookDiscussionDetailActivity.class)
                .putExtra("recommendBooksBean", recommendBooks)
                .putExtra("id", bookId)
                .putExtra("INTENT_CHAPTER_ID", chapterId)
                .putExtra("INTENT_REPLY_ID", replyId)
        );
    }

    /**
     * Keeps the current pageCursor, so it continues paging. Unlike reloadData it never consults
     * replyId.
     */
    @Override
    public void loadMore() {
        super.loadMore();
        if(chapterId.isEmpty()){
            presenter.loadReplies(bookId,pageCursor);
        } else {
            presenter.loadComments(chapterId, pageCursor);
        }
    }

    /**
     * Created only in detail mode, with the header in initData; in the other modes headerViewHolder
     * stays null.
     */
    static class HeaderViewHolder {
        @BindView(R.id.userAvatar)
        ShapeableImageView userAvatar;
        @BindView(R.id.frameGifAvatar)
        ImageView frameGifAvatar;
        @BindView(R.id.frameAvatar)
        ImageView frameAvatar;
        @BindView(R.id.userName)
        TextView tvUserName;
        @BindView(R.id.xName)
        TextView xName;
        @BindView(R.id.xVipName)
        RainbowTextView xVipName;
        @BindView(R.id.panelXname)
        LinearLayout panelXname;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.chapterName)
        AppCompatButton chapterName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.commentLikeImg)
        ImageView commentLikeImg;
        @BindView(R.id.commentLikeValue)
        TextView commentLikeValue;
        @BindView(R.id.totalReply)
        TextView totalReply;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onItemClick(int position) {
        CommentList.CommentsBean item = this.adapter.getItem(position);
    }

    /**
     * Does nothing if showLoading never ran, so showMoreComments and onDestroy can call it
     * unconditionally.
     */
    void hideLoading() {
        ProgressDialog progressDialog = this.sendingDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCommentResult(BaseReturn baseReturn) {
        // Success reloads from the first page so the change shows; failure only shows the server
        // message.
        if (baseReturn.success) {
            reloadData();
        } else {
            Toast.makeText(this, baseReturn.message, Toast.LENGTH_SHORT).show();
        }
    }

    public void likeComment(long id) {
        // An empty stored user id means nobody is logged in. The user is sent to VipActivity and
        // no request is made.
        if(AppSession.loadUserId().isEmpty()){
            VipActivity.start(this);
            return;
        }
        presenter.likeComment(id);
    }

    @Override
    public void onCommentLiked(CommentLike commentLike) {
        if (commentLike.success) {
            // The header is updated only in detail mode and only when the liked id is the header
            // comment's, compared as text because replyId is a String. Example: replyId "42"
            // matches data.id 42.
            if(!replyId.isEmpty() && replyId.equals(String.valueOf(commentLike.data.id))) {
                if (commentLike.data.count > 0) {
                    headerViewHolder.commentLikeImg.setColorFilter(ContextCompat.getColor(this.context, R.color.red), PorterDuff.Mode.SRC_IN);
                } else {
                    headerViewHolder.commentLikeImg.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                }
                headerViewHolder.commentLikeValue.setText(commentLike.data.count + "");

            }
            // Updates the first list item with the same id and stops. If the liked comment exists
            // only in the header, the loop finds nothing and the list stays as is.
            List<CommentList.CommentsBean> items = adapter.getAllData();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    CommentList.CommentsBean commentsBean = items.get(i);
                    if (commentsBean.id == commentLike.data.id) {
                        commentsBean.isLiked = commentLike.data.liked;
                        commentsBean.likeCount = commentLike.data.count;
                        adapter.updateItem(commentsBean, i);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else {
            Toast.makeText(this, commentLike.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the positive button sends the id, through presenter.reportComment. setCancelable(false)
     * keeps Back or an outside tap from closing the dialog.
     */
    public void confirmDeleteComment(long id){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("Bạn có muốn xóa bình luận này?");
        builder.setCancelable(false);
        builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.reportComment(id);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    public void replyTo(String replyId){
        // Opens a new copy of this screen for the given comment, keeping the book and its id. The
        // empty chapterId is what selects detail mode there.
        this.startWithChapter(this, recommendBooks, bookId, "", replyId);
    }

    /**
     * Reuses a single dialog across calls. The send box keeps its text until the send succeeds.
     */
    void showLoading() {
        ProgressDialog progressDialog = this.sendingDialog;
        if (progressDialog == null) {
            this.sendingDialog = new ProgressDialog(this);
        }
        // ColorDrawable(0) is fully transparent, so only the dialog_loading layout is visible.
        this.sendingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.sendingDialog.setIndeterminate(true);
        this.sendingDialog.setCancelable(true);
        this.sendingDialog.show();
        // Called after show(), so this layout replaces the one the dialog installs while showing.
        this.sendingDialog.setContentView(R.layout.dialog_loading);
    }

    @Override
    public void showComments(CommentList commentList) {
        // A cursor of 0 means a first page after reloadData, so old rows are dropped before the
        // new ones; later pages are appended.
        if(pageCursor==0L) adapter.clear();

        if (commentList.success) {
            if (commentList.data.comments != null && commentList.data.comments.size() > 0) {
                List<CommentList.CommentsBean> cmts = commentList.data.comments;
                // xóa dòng đầu tiên nếu không phải lần 1
                if (pageCursor != 0L) cmts.remove(0);
                // Get new cursor
                if (cmts.size() > 0)
                    pageCursor = cmts.get(cmts.size() - 1).id * -1L;

                adapter.addAll(cmts);
            }
            // This branch writes to headerViewHolder, which initData creates only when replyId is
            // set.
            if (commentList.data.comment != null && commentList.data.comment.replies != null) {
                CommentList.CommentsBean.UserInfo userInfo = commentList.data.comment.userInfo;
                try {
                    // Any failure building or loading the avatar URL falls back to the default
                    // avatar.
                    String userAvatar = FormatUtils.normalizeUrl(userInfo.avatar);
                    Glide.with(context).load(userAvatar).placeholder(R.drawable.avatar_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(headerViewHolder.userAvatar);
                } catch (Exception e) {
                    headerViewHolder.userAvatar.setImageResource(R.drawable.avatar_default);
                }
                String frame = userInfo.frame;
                if (frame != null && !frame.isEmpty()) {
                    try {
                        // frame holds one or more paths separated by '|', each loaded by its
                        // extension. A .png path goes into the static frame view and the gif
                        // extension into the animated one. The APNG extension is downloaded as a
                        // file and decoded with APNGDrawable. Example: a value with a .png path
                        // and a gif path fills both frame views.
                        String[] spp = userInfo.frame.split("\\|");
                        for (int i = 0; i < spp.length; i++) {
                            if (spp[i].endsWith(".png")) {
                                Glide.with(context).load(Constant.getStaticUrl() + spp[i]).into(headerViewHolder.frameAvatar);
                            } else if (spp[i].endsWith(Constant.gifExt)) {
                                Glide.with(context).load(Constant.getStaticUrl() + spp[i]).into(headerViewHolder.frameGifAvatar);
                            } else if (spp[i].endsWith(Constant.apngExt)) { // apng
                                Glide.with(context).asFile().load(Constant.getStaticUrl() + spp[i]).into(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File file, Transition<? super File> transition) {
                                        APNGDrawable drawable = APNGDrawable.fromFile(file.getPath());
                                        headerViewHolder.frameGifAvatar.setImageDrawable(drawable);
                                    }
                                });
                                // Only the APNG case squares the avatar's corners; other frame
                                // types leave its shape as the layout set it.
                                headerViewHolder.userAvatar.setShapeAppearanceModel(avatarShape);
                            }
                        }
                    } catch (Exception e) {
                        // A failure stops the remaining paths but not the rest of the header.
                        e.printStackTrace();
                    }
                }
                headerViewHolder.tvContent.setText(commentList.data.comment.content);
                headerViewHolder.tvUserName.setText(commentList.data.comment.userInfo.name);
                String xName = commentList.data.comment.userInfo.nickname;
                // A nickname is shown after a dash. Without one, a user whose id the stored admin
                // value contains gets the admin name, and anyone else has the panel hidden.
                if (xName != null && !xName.isEmpty()) {
                    headerViewHolder.panelXname.setVisibility(View.VISIBLE);
                    headerViewHolder.xName.setText(" - " + commentList.data.comment.userInfo.nickname);
                } else {
                    if(AppSession.getAdmin()!=null && !AppSession.getAdmin().isEmpty() && AppSession.getAdmin().contains(commentList.data.comment.userInfo.userId)){
                        headerViewHolder.panelXname.setVisibility(View.VISIBLE);
                        headerViewHolder.xName.setText(" - " + AppSession.getAdminName());
                    } else {
                        headerViewHolder.panelXname.setVisibility(View.GONE);
                    }

                }

                // The phone field carries JSON with a nickname and a time in seconds. Its nickname
                // replaces xName for 7 days (604800 seconds) after that time. Example: time 1000
                // counts while the current time in seconds is below 605800. Missing keys or bad
                // JSON throw and fall back to xName.
                String vipName = commentList.data.comment.userInfo.phone;
                if (vipName != null && !vipName.isEmpty()) {
                    try {
                        JSONObject jo = new JSONObject(commentList.data.comment.userInfo.phone);
                        String v_ = jo.getString("nickname");

                        if (jo.getLong("time")+86400*7 > (System.currentTimeMillis() / 1000) && v_!=null &&!v_.isEmpty()) {   // Còn hạn
                            headerViewHolder.xVipName.setText(" - "+v_);
                            headerViewHolder.xVipName.setVisibility(View.VISIBLE);
                            headerViewHolder.xName.setVisibility(View.GONE);
                        } else {
                            headerViewHolder.xVipName.setVisibility(View.GONE);
                            headerViewHolder.xName.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        headerViewHolder.xName.setVisibility(View.VISIBLE);
                        headerViewHolder.xVipName.setVisibility(View.GONE);
                    }
                } else {
                    headerViewHolder.xName.setVisibility(View.VISIBLE);
                    headerViewHolder.xVipName.setVisibility(View.GONE);
                }

                String xNameType = commentList.data.comment.userInfo.nicknameColor;

                if (xNameType != null && !xNameType.isEmpty()) {
                    try {
                        // A missing '#' is added before parsing, so "ff0000" and "#ff0000" both
                        // work. An unparsable value makes Color.parseColor throw
                        // IllegalArgumentException, and the theme colours are used.
                        String colorCode = commentList.data.comment.userInfo.nicknameColor.startsWith("#") ? commentList.data.comment.userInfo.nicknameColor : "#" + commentList.data.comment.userInfo.nicknameColor;
                        headerViewHolder.xName.setTextColor(Color.parseColor(colorCode));

                        headerViewHolder.tvUserName.setTextColor(Color.parseColor(colorCode));
                    } catch (Exception  ex) {
                        headerViewHolder.xName.setTextColor(AppSession.getSecondaryTextColor(this));
                        headerViewHolder.tvUserName.setTextColor(AppSession.getPrimaryTextColor(this));
                    }
                } else {
                    headerViewHolder.xName.setTextColor(AppSession.getSecondaryTextColor(this));
                    headerViewHolder.tvUserName.setTextColor(AppSession.getPrimaryTextColor(this));
                }

                String chapter = commentList.data.comment.chapterName;
                if (chapter != null && !chapter.isEmpty()) {
                    headerViewHolder.chapterName.setText(commentList.data.comment.chapterName);
                    headerViewHolder.chapterName.setVisibility(View.VISIBLE);
                    // The listener is replaced on each load, so it always uses the latest
                    // response.
                    headerViewHolder.chapterName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A chapterId of 0 or below leaves selectChapter as it was. The shared
                            // recommendBooks object is changed before the reader opens; the id is
                            // stored negated, as the reader takes a negative value for a chapter id.
                            if (commentList.data.comment.chapterId > 0)
                                recommendBooks.selectChapter = -commentList.data.comment.chapterId;
                            ReadActivity.launchReader(BookDiscussionDetailActivity.this, recommendBooks);
                        }
                    });
                } else {
                    headerViewHolder.chapterName.setVisibility(View.GONE);
                }

                // Red when the count is above zero, gray otherwise; onCommentLiked applies the
                // same rule when a like result comes back.
                if (commentList.data.comment.likeCount > 0) {
                    headerViewHolder.commentLikeImg.setColorFilter(ContextCompat.getColor(this.context, R.color.red), PorterDuff.Mode.SRC_IN);
                } else {
                    headerViewHolder.commentLikeImg.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                }
                headerViewHolder.commentLikeValue.setText(commentList.data.comment.likeCount+"");
                headerViewHolder.commentLikeImg.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // Sends the id from the response that set up this
                                                          // listener.
                                                          likeComment(commentList.data.comment.id);
                                                      }
                                                  });

                // The created timestamp is formatted first, then turned into a relative label. An
                // empty relative label falls back to the formatted text.
                String tme = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", commentList.data.comment.created);
                String timeLable = !TextUtils.isEmpty(DateUtils2.getTimeAgoFromString(tme)) ? DateUtils2.getTimeAgoFromString(tme) : tme;
                headerViewHolder.tvTime.setText(timeLable);

                // Zero replies clears the text rather than hiding the view.
                if(commentList.data.comment.replyCount>0){
                    headerViewHolder.totalReply.setText("Nhận được "+commentList.data.comment.replyCount+" phản hồi.");
                } else {
                    headerViewHolder.totalReply.setText("");
                }

                // Replies are appended after any page rows added above and do not change
                // pageCursor.
                adapter.addAll(commentList.data.comment.replies);
            }
        } else {
            Toast.makeText(context, commentList.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMoreComments(CommentList commentList) {
        if (commentList.success) {
            // Success clears the send box and reloads from the first page so the new comment
            // appears. On failure the text stays for another try, and the message shows in a
            // dialog that only its button closes.
            newComment.setText("");
            pageCursor = 0L;
            reloadData();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(commentList.message)
                    .setCancelable(false)
                    .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        // Runs on both outcomes, closing the dialog opened by actionSendClick.
        hideLoading();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Reset before the request so showComments treats the answer as a first page and clears
        // the list.
        pageCursor = 0L;

        // A chapter id takes precedence over a reply id. loadBookComments takes no cursor, so
        // detail mode loads its thread in one request.
        if (!chapterId.isEmpty()) {
            presenter.loadComments(chapterId, pageCursor);
        } else if(replyId.isEmpty()){
            presenter.loadReplies(bookId,pageCursor);
        } else {
            presenter.loadBookComments(replyId);
        }
    }

    @OnClick(R.id.actionSend)
    void actionSendClick() {
        if(AppSession.loadUserId().isEmpty()){
            VipActivity.start(this);
            return;
        }
        // Trimmed, so input of only spaces counts as empty.
        String comment = newComment.getText().toString().trim();
        if (comment.isEmpty()) {
            Toast.makeText(this, "Xin vui lòng nhập nội dung.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog shown next is closed by hideLoading, from showMoreComments or onDestroy.
        presenter.postComment(bookId, this.chapterId, this.replyId, comment, pageCursor);
        this.showLoading();
    }


    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
        // Stops the list's refresh indicator.
        this.mRecyclerView.setRefreshing(false);
    }


    @Override
    public void initData() {
        circleShape = ShapeAppearanceModel.builder(
                this, R.style.ShapeAppearance_MaterialComponents_SmallComponent,
                R.style.circle).build();
        // Zero-size corners on every side give a square shape.
        avatarShape = new ShapeAppearanceModel().toBuilder().setAllCorners(0, 0).build();

        // Needs initViews to have run first, since replyId and recommendBooks come from the intent
        // there. The last argument is true only outside detail mode.
        this.setupAdapter(CommentListAdapter.class, true, replyId.isEmpty());
        ((CommentListAdapter) adapter).setData(this, recommendBooks, replyId);

        if(!replyId.isEmpty()){
            // Bound now, not at the list's first layout: the first page may arrive before it.
            View header = LayoutInflater.from(this).inflate(R.layout.header_view_book_reply_comment, mRecyclerView, false);
            headerViewHolder = new HeaderViewHolder(header);
            this.adapter.addHeader(new BaseRecyclerAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    return header;
                }

                @Override
                public void onBindView(View headerView) {
                }
            });
        }

        // Fetches the first page only after the adapter and any header exist, since showComments
        // writes to both.
        reloadData();
    }

    @Override
    public void initViews() {
        // Missing id extras become empty strings so the isEmpty checks elsewhere never see null.
        this.recommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra("recommendBooksBean");
        this.bookId = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("INTENT_CHAPTER_ID"))
            this.chapterId = getIntent().getStringExtra("INTENT_CHAPTER_ID");
        else this.chapterId = "";
        if(getIntent().hasExtra("INTENT_REPLY_ID"))
            this.replyId = getIntent().getStringExtra("INTENT_REPLY_ID");
        else this.replyId = "";
        // presenter must already be injected here; accept gives it this activity as the view for
        // its callbacks.
        this.presenter.accept(this);
        // Detail mode gets its own title, replacing the one set in initToolbar.
        if(replyId.isEmpty()){
            this.toolbar.setTitle("Bình Luận");
        } else {
            this.toolbar.setTitle("Chi tiết bình luận");
        }

    }

    @Override
    public void onItemClick(View view, int position, CommentList.CommentsBean commentsBean) {
    }

    @Override
    public void onItemLongClick(View view, int position, CommentList.CommentsBean commentsBean) {
    }

    @Override
    public void initToolbar() {
        this.toolbar.setTitle("Bình Luận");
        this.toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_book_discussion_detail;
    }


    @Override
    protected void onDestroy() {
        // The sending dialog is dismissed before the window goes away; the presenter is released
        // afterwards.
        hideLoading();
        super.onDestroy();

        if (this.presenter != null) {
            this.presenter.onDone();
        }

    }


    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        // Fills the presenter field from the Dagger component built on the shared dependencies.
        DaggerExtraComponent.builder().appDependencies(appDependencies).build().injectBookDiscussionDetail(this);
    }

}
