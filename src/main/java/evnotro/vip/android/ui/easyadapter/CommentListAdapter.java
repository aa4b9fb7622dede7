/*
 * Binds discussion comments to rows in a comment list: author name, avatar and avatar frame,
 * relative post time, like and reply counts, an optional chapter link and a delete control for the
 * signed-in user's own comments. setData must be called before rows are bound, because the click
 * handlers and text colours use the activity, book and reply id it stores, and the user id it
 * loads from the session. Each row's controls only forward clicks to BookDiscussionDetailActivity
 * (reply, like, delete) or open the reader. Rows are recycled, so every visual property is set on
 * both branches of each check, or reset first, so that nothing carries over from the previous
 * comment.
 */
package evnotro.vip.android.ui.easyadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.hanks.htextview.rainbow.RainbowTextView;

import java.io.File;

import org.json.JSONObject;

import evnotro.vip.android.R;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.CommentList;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.ui.activity.BookDiscussionDetailActivity;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.AppSession;
import app.util2.DateUtils2;
import app.util2.FormatUtils;

public class CommentListAdapter extends BaseRecyclerAdapter<CommentList.CommentsBean> {
    /**
     * When non-empty, the reply icon, count and caption are hidden on every row and no reply click
     * handler is attached.
     */
    String replyId = "";
    /**
     * Id of the signed-in user, loaded in setData; a row shows the delete panel only when its
     * author id equals this.
     */
    String userId = "";
    Activity activity;
    Recommend.RecommendBooks recommendBooks;
    /**
     * Two avatar shapes: a circle taken from the R.style.circle shape style, used by default, and
     * square corners used when the frame is an animated PNG.
     */
    ShapeAppearanceModel shapeAppearanceModelTron, shapeAppearanceModelVuong;

    public CommentListAdapter(Context context) {
        super(context);
        shapeAppearanceModelTron = ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_MaterialComponents_SmallComponent, R.style.circle).build();
        shapeAppearanceModelVuong = new ShapeAppearanceModel().toBuilder().setAllCorners(0, 0).build();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates item_comment_list and fills it in setData, which runs again
        // whenever a recycled row is rebound.
        return new BaseViewHolder<CommentList.CommentsBean>(parent, R.layout.item_comment_list) {
            @Override
            public void setData(CommentList.CommentsBean bean) {
                TextView xName = itemView.findViewById(R.id.xName);
                RainbowTextView xVipName = itemView.findViewById(R.id.xVipName);
                final ShapeableImageView coverView = (ShapeableImageView) holder.getView(R.id.userAvatar);
                // A null userInfo or avatar throws inside this try and falls back to the default
                // avatar, the same as an empty avatar string.
                try {
                    String imgUrl = FormatUtils.normalizeUrl(bean.userInfo.avatar);
                    if (bean.userInfo.avatar.isEmpty()) {
                        coverView.setImageResource(R.drawable.avatar_default);
                    } else {
                        Glide.with(mContext)
                                .load(imgUrl)
                                .placeholder(R.drawable.avatar_default)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(coverView);
                    }
                } catch (Exception e) {
                    coverView.setImageResource(R.drawable.avatar_default);
                }
                // The absolute time string is kept only when the relative form comes back empty.
                String postTime = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", bean.created);
                if (!TextUtils.isEmpty(DateUtils2.getTimeAgoFromString(postTime))) {
                    postTime = DateUtils2.getTimeAgoFromString(postTime);
                }

                holder.setText(R.id.userName, bean.userInfo.name)
                        .setText(R.id.tvContent, bean.content)
                        .setText(R.id.tvTime, postTime)
                        .setText(R.id.commentLikeValue, bean.likeCount + "")
                        .setText(R.id.commentReplyValue, bean.replyCount + "");

                // The secondary name comes first from the author's own nickname, then from the
                // session's admin name when the session admin value contains the author id;
                // otherwise its panel is hidden.
                if (bean.userInfo.nickname != null && !bean.userInfo.nickname.isEmpty()) {
                    holder.setVisible(R.id.panelXname, true);
                    holder.setText(R.id.xName, " - " + bean.userInfo.nickname);
                } else if (AppSession.getAdmin() != null && !AppSession.getAdmin().isEmpty() && AppSession.getAdmin().contains(bean.userId)) {
                    holder.setVisible(R.id.panelXname, true);
                    holder.setText(R.id.xName, " - " + AppSession.getAdminName());
                } else {
                    holder.setVisible(R.id.panelXname, false);
                }
                // the phone field carries a JSON VIP nickname that is shown for 7 days after its time
                try {
                    if (bean.userInfo.phone!=null && ! bean.userInfo.phone.isEmpty()) {
                        JSONObject jsonObjectVip = new JSONObject(bean.userInfo.phone);
                        String nickName = jsonObjectVip.getString("nickname");
                        long timeVip = jsonObjectVip.getLong("time");
                        // Seconds since the epoch, the same unit as the time field: for time 1000
                        // the VIP name shows while the current time is below 605800.
                        long currentTime = (long) (System.currentTimeMillis() / 1000);

                        if (timeVip + 604800 > currentTime && nickName != null && !nickName.isEmpty()) {
                            xVipName.setText(" - " + nickName);
                            xVipName.setVisibility(View.VISIBLE);
                            xName.setVisibility(View.GONE);
                        } else {
                            xVipName.setVisibility(View.GONE);
                            xName.setVisibility(View.VISIBLE);
                        }
                    } else {
                        xName.setVisibility(View.VISIBLE);
                        xVipName.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    xName.setVisibility(View.VISIBLE);
                    xVipName.setVisibility(View.GONE);
                }
                // A colour given without a leading '#' gets one prepended, so "ff0000" becomes
                // "#ff0000"; a value Color.parseColor rejects falls back to the theme colours, as
                // does an empty one.
                if (bean.userInfo.nicknameColor != null && !bean.userInfo.nicknameColor.isEmpty()) {
                    try {
                        String color = "#";
                        if (bean.userInfo.nicknameColor.startsWith("#")) {
                            color = bean.userInfo.nicknameColor;
                        } else {
                            color += bean.userInfo.nicknameColor;
                        }
                        holder.setTextColor(R.id.xName, Color.parseColor(color));
                        holder.setTextColor(R.id.userName, Color.parseColor(color));

                    } catch (Exception e) {
                        holder.setTextColor(R.id.xName, AppSession.getSecondaryTextColor(activity));
                        holder.setTextColor(R.id.userName, AppSession.getPrimaryTextColor(activity));
                    }
                } else {
                    holder.setTextColor(R.id.xName, AppSession.getSecondaryTextColor(activity));
                    holder.setTextColor(R.id.userName, AppSession.getPrimaryTextColor(activity));
                }

                ImageView commentLikeImg = itemView.findViewById(R.id.commentLikeImg);
                ImageView commentReplyImg = itemView.findViewById(R.id.commentReplyImg);
                ImageView trash = itemView.findViewById(R.id.trash);
                ImageView frame = itemView.findViewById(R.id.frameAvatar);
                ImageView frameGif = itemView.findViewById(R.id.frameGifAvatar);
                // The grey tint is reapplied on each bind.
                trash.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);

                if (bean.chapterName != null && !bean.chapterName.isEmpty()) {
                    holder.setVisible(R.id.chapterName, true);
                    holder.setText(R.id.chapterName, bean.chapterName);
                    // recommendBooks is one object shared by every row, so the chapter written
                    // here stays on it for later clicks; for chapterId 42 it becomes -42, and a
                    // chapterId of 0 or less leaves the previous value unchanged.
                    holder.setOnClickListener(R.id.chapterName, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bean.chapterId > 0) {
                                recommendBooks.selectChapter = -bean.chapterId;
                            }
                            ReadActivity.launchReader(activity, recommendBooks);
                        }
                    });
                } else {
                    holder.setVisible(R.id.chapterName, false);
                }

                // Red when the comment has at least one like, grey when it has none.
                if (bean.likeCount > 0) {
                    commentLikeImg.setColorFilter(androidx.core.content.ContextCompat.getColor(mContext, R.color.red), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    commentLikeImg.setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (replyId.isEmpty()) {
                    holder.setVisible(R.id.commentReplyValue, true);
                    holder.setVisible(R.id.commentReplyCaption, true);
                    commentReplyImg.setVisibility(View.VISIBLE);
                    if (bean.replyCount > 0) {
                        // The accent colour marks comments that have replies and the secondary
                        // text colour marks those without; both lookups fall back to grey when the
                        // theme attribute is missing.
                        commentReplyImg.setColorFilter(MaterialColors.getColor(mContext, android.R.attr.colorAccent, Color.GRAY), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        commentReplyImg.setColorFilter(MaterialColors.getColor(mContext, android.R.attr.textColorSecondary, Color.GRAY), android.graphics.PorterDuff.Mode.SRC_IN);
                    }

                    commentReplyImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only works when the host activity is BookDiscussionDetailActivity,
                            // as do the like and delete handlers below; with any other activity
                            // the tap does nothing.
                            if (activity instanceof BookDiscussionDetailActivity) {
                                ((BookDiscussionDetailActivity) activity).replyTo(String.valueOf(bean.id));
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.commentReplyValue, false);
                    holder.setVisible(R.id.commentReplyCaption, false);
                    commentReplyImg.setVisibility(View.GONE);
                }
                // The null checks make a missing author or author id hide the delete panel.
                if (bean.userInfo != null && bean.userInfo.userId != null && bean.userInfo.userId.equals(userId)) {
                    holder.setVisible(R.id.commentRemoveCommentPanel, true);
                    holder.setOnClickListener(R.id.commentRemoveCommentPanel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof BookDiscussionDetailActivity) {
                                ((BookDiscussionDetailActivity) activity).confirmDeleteComment(bean.id);
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.commentRemoveCommentPanel, false);
                }
                commentLikeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity instanceof BookDiscussionDetailActivity) {
                            ((BookDiscussionDetailActivity) activity).likeComment(bean.id);
                        }
                    }
                });

                // Reset to the circle on every bind because the apng branch below may have made
                // this recycled avatar square.
                coverView.setShapeAppearanceModel(shapeAppearanceModelTron);
                // Tags the frame view with this row's comment, so an apng download that finishes
                // after the view has been rebound to another comment can see the mismatch and drop
                // its result.
                frame.setTag(R.id.frameAvatar, bean);
                if (bean.userInfo.frame != null && !bean.userInfo.frame.isEmpty()) {
                    try {
                        // frame holds '|'-separated image names of the avatar frame
                        String siframe = bean.userInfo.frame;
                        String[] mf = siframe.split("\\|");
                        boolean gifcheck = false;
                        boolean pngcheck = false;
                        // Every part is checked against all three extensions, so "a.png|b.gif"
                        // fills both the static frame and the gif overlay; a later part of the
                        // same kind replaces an earlier one in the same view.
                        for (int i = 0; i < mf.length; i++) {
                            if (mf[i].endsWith(".png")) {
                                Glide.with(mContext)
                                        .load(Constant.getStaticUrl() + mf[i])
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .into(frame);
                                pngcheck = true;
                            }
                            if (mf[i].endsWith(Constant.gifExt)) {
                                Glide.with(mContext)
                                        .load(Constant.getStaticUrl() + mf[i])
                                        .into(frameGif);
                                gifcheck = true;
                            }
                            if (mf[i].endsWith(".apng")) {
                                Glide.with(mContext)
                                        .asFile()
                                        .load(Constant.getStaticUrl() + mf[i])
                                        .into(new SimpleTarget<File>() {
                                            @Override
                                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                                // The download is asynchronous; comparing by
                                                // reference with the tag set above keeps a stale
                                                // file from being drawn on a row that now shows
                                                // another comment.
                                                if (frame.getTag(R.id.frameAvatar) != bean) {
                                                    return;
                                                }
                                                APNGDrawable imageDrawable = APNGDrawable.fromFile(resource.getPath());
                                                frame.setImageDrawable(imageDrawable);
                                            }
                                        });
                                coverView.setShapeAppearanceModel(shapeAppearanceModelVuong);
                                pngcheck = true;
                            }
                        }
                        // No part ending in .png or .apng, including when the string has only a
                        // gif part, falls back to the default frame image.
                        if (pngcheck == false) {
                            frame.setImageResource(R.drawable.free_frame);
                        }
                        frame.setVisibility(View.VISIBLE);
                        if (gifcheck == true) {
                            frameGif.setVisibility(View.VISIBLE);

                        } else {
                            frameGif.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        // Any error while parsing or loading shows the default frame and hides the
                        // gif overlay.
                        e.printStackTrace();
                        frame.setImageResource(R.drawable.free_frame);
                        frameGif.setVisibility(View.GONE);
                        frame.setVisibility(View.VISIBLE);
                    }

                } else {
                    frameGif.setVisibility(View.GONE);
                    frame.setImageResource(R.drawable.free_frame);
                    frame.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Stores the host activity, the book used by chapter links and the reply id, and reads the
     * current user id from the session once, so a later change of signed-in user is picked up only
     * by calling this again.
     */
    public void setData(Activity activity, Recommend.RecommendBooks recommendBooks, String replyId) {
        this.activity = activity;
        this.recommendBooks = recommendBooks;
        this.replyId = replyId;
        this.userId = AppSession.loadUserId();
    }
}
