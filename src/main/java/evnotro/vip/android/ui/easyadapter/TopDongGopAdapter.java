/*
 * Renders a ranked list of users by coins contributed. Each row shows the rank, the formatted
 * amount, an avatar with decorative frames, the name, an optional nickname or VIP nickname, and
 * name colours. Every bind resets the avatar shape, frames, visibility and colours because view
 * holders are reused. Consecutive rows for the same user are collapsed so that the name and avatar
 * appear only on the last row of the run. setData supplies the activity that the colour fallbacks
 * read theme text colours from.
 */
package evnotro.vip.android.ui.easyadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.penfeizhou.animation.apng.APNGDrawable;

import com.google.android.material.shape.ShapeAppearanceModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.hanks.htextview.rainbow.RainbowTextView;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import evnotro.vip.android.R;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.User;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.FormatUtils;
import app.util2.AppSession;

public class TopDongGopAdapter extends BaseRecyclerAdapter<User.UserInfo> {

    /**
     * Circular shape for plain avatars; the square one replaces it when an animated frame is
     * present.
     */
    ShapeAppearanceModel shapeAppearanceModelTron;
    ShapeAppearanceModel shapeAppearanceModelVuong;
    Activity activity;

    public TopDongGopAdapter(Context context) {
        super(context);
        shapeAppearanceModelTron =
                ShapeAppearanceModel.builder(context
                        , R.style.ShapeAppearance_MaterialComponents_SmallComponent
                        , R.style.circle)
                        .build();

        // All four corners get a radius of 0, which gives a square avatar.
        shapeAppearanceModelVuong = new ShapeAppearanceModel().toBuilder().setAllCorners(0, 0).build();
    }


    /**
     * Groups digits with the German separator on API 24 and above, so 1234567 becomes "1.234.567";
     * older devices and any formatting failure get the plain digits, "1234567".
     */
    private String getFormatedAmount(long logonok) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return NumberFormat.getNumberInstance(Locale.GERMAN).format(logonok);
            }
            return logonok + "";
        } catch (Exception e) {
            return logonok + "";
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<User.UserInfo>(parent, R.layout.item_top_dong_gop) {
            @Override
            public void setData(User.UserInfo item) {

                ShapeableImageView itemAvatar = (ShapeableImageView) holder.getView(R.id.userAvatar);
                try {
                    // A null avatar makes the isEmpty check throw, and the catch then shows the
                    // default avatar, as it does for any other failure here.
                    String url = FormatUtils.normalizeUrl(item.avatar);
                    if (!item.avatar.isEmpty()) {
                        Glide.with(mContext)
                                .load(url)
                                .placeholder(R.drawable.avatar_default)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(itemAvatar);
                    } else {
                        itemAvatar.setImageResource(R.drawable.avatar_default);
                    }
                } catch (Exception e1) {
                    itemAvatar.setImageResource(R.drawable.avatar_default);
                }

                holder.setText(R.id.tv_tong_xu_dong_gop, getFormatedAmount(item.contributed) + " Xu");

                // The first three positions are labelled "TOP: 1" to "TOP: 3"; from the fourth on
                // only the number is shown, e.g. position 3 shows "4".
                if (getAdapterPosition() < 3) {
                    holder.setText(R.id.tv_rank_index, "TOP: " + (getAdapterPosition() + 1));
                } else {
                    holder.setText(R.id.tv_rank_index, (getAdapterPosition() + 1) + "");
                }


                ImageView frame_avatar = (ImageView) itemView.findViewById(R.id.frameAvatar);
                ImageView frameGifAvatar = (ImageView) itemView.findViewById(R.id.frameGifAvatar);


                TextView xName = (TextView) itemView.findViewById(R.id.xName);
                TextView xVipName = (RainbowTextView) itemView.findViewById(R.id.xVipName);

                // Reset to the circle on every bind, since an earlier bind of this reused row may
                // have switched it to the square.
                itemAvatar.setShapeAppearanceModel(shapeAppearanceModelTron);

                boolean haveFrameGifAvatar = false;
                if(item.frame != null && !item.frame.isEmpty()) {
                    try {
                        // The frame field holds file names separated by '|', and each part is
                        // routed by its ending: .png and .apng go to the static frame view, the
                        // extension in Constant.gifExt goes to the GIF frame view, and other
                        // endings are ignored.
                        String[] frameSplit = item.frame.split("\\|");
                        boolean haveFrame = false;
                        for (int x = 0; x < frameSplit.length; ++x) {
                            if (frameSplit[x].endsWith(".png")) {
                                Glide.with(mContext).load(Constant.getStaticUrl() + frameSplit[x]).into(frame_avatar);
                                haveFrame = true;
                            }
                            if (frameSplit[x].endsWith(Constant.gifExt)) {
                                Glide.with(mContext).load(Constant.getStaticUrl() + frameSplit[x]).into(frameGifAvatar);
                                haveFrameGifAvatar = true;
                            }
                            if (frameSplit[x].endsWith(".apng")) {

                                // The APNG is fetched as a raw file and decoded into an
                                // APNGDrawable once ready, which is then set on the frame view.
                                Glide.with(mContext).asFile().load(Constant.getStaticUrl() + frameSplit[x]).into(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File resource, Transition<? super File> transition) {
                                        APNGDrawable drawable = APNGDrawable.fromFile(resource.getPath());
                                        frame_avatar.setImageDrawable(drawable);
                                    }
                                });
                                // animated frames are drawn around a square avatar
                                itemAvatar.setShapeAppearanceModel(shapeAppearanceModelVuong);
                                haveFrame = true;
                            }
                        }

                        // Without a .png or .apng part the default free frame is drawn, so the
                        // frame view is shown in either case.
                        if (!haveFrame) {
                            frame_avatar.setImageResource(R.drawable.free_frame);
                        }
                        frame_avatar.setVisibility(View.VISIBLE);



                        if (haveFrameGifAvatar) {
                            frameGifAvatar.setVisibility(View.VISIBLE);
                        } else {
                            frameGifAvatar.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // Any exception while routing frames leaves the free frame shown and the
                        // GIF frame hidden.
                        e.printStackTrace();
                        frame_avatar.setImageResource(R.drawable.free_frame);

                        frameGifAvatar.setVisibility(View.GONE);
                        frame_avatar.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No frame data gets the same fallback as a failure.
                    frame_avatar.setImageResource(R.drawable.free_frame);

                    frameGifAvatar.setVisibility(View.GONE);
                    frame_avatar.setVisibility(View.VISIBLE);
                }

                // consecutive entries of the same user show the name and avatar only once
                if (getAdapterPosition() < getAllData().size() - 1) {
                    // Only the last entry of a run keeps these views: for users A, A, B the first
                    // row hides them and the second and third show them; the final position has no
                    // next entry and always shows them.
                    if (getAllData().get(getAdapterPosition() + 1).userId.equals(item.userId)) {
                        holder.setVisible(R.id.tvUserName, false)
                                .setVisible(R.id.userAvatar, false)
                                .setVisible(R.id.frameAvatar, false)
                                .setVisible(R.id.frameGifAvatar, false);
                    } else {
                        holder.setVisible(R.id.tvUserName, true)
                                .setVisible(R.id.userAvatar, true)
                                .setVisible(R.id.frameAvatar, true)
                                .setVisible(R.id.frameGifAvatar, haveFrameGifAvatar);
                    }
                } else {
                    holder.setVisible(R.id.tvUserName, true)
                            .setVisible(R.id.userAvatar, true)
                            .setVisible(R.id.frameAvatar, true)
                            .setVisible(R.id.frameGifAvatar, haveFrameGifAvatar);
                }

                holder.setText(R.id.userName, item.name);

                // A personal nickname takes precedence; without one, users listed in AppSession's
                // admin data get the admin name, and everyone else has the nickname panel hidden.
                if(item.nickname != null && !item.nickname.isEmpty()) {
                    holder.setVisible(R.id.panelXname, true);
                    holder.setText(R.id.xName, " - " + item.nickname);
                } else {
                    if (AppSession.getAdmin() != null && !AppSession.getAdmin().isEmpty() && AppSession.getAdmin().contains(item.userId)) {
                        holder.setVisible(R.id.panelXname, true);
                        holder.setText(R.id.xName, " - " + AppSession.getAdminName());
                    } else {
                        holder.setVisible(R.id.panelXname, false);
                    }
                }
                // a VIP nickname stays valid for one week after it was set
                if(item.phone != null && !item.phone.isEmpty()) {
                    try {
                        // The phone field is read as JSON with "nickname" and "time" keys, with
                        // time in seconds. A nickname set at 1000000 stays shown until the clock
                        // passes 1604800, that is 604800 seconds later; any parse error shows the
                        // plain nickname view instead.
                        JSONObject jObject = new JSONObject(item.phone);
                        String clicked_nick = jObject.getString("nickname");
                        long time_clicked = jObject.getLong("time");
                        if (time_clicked  + 3600 * 24 * 7 > System.currentTimeMillis() / 1000 && clicked_nick != null && !clicked_nick.isEmpty()) {
                            // The VIP view and the plain nickname view are swapped so that only
                            // one is visible.
                            xVipName.setText(" - " + clicked_nick);
                            xVipName.setVisibility(View.VISIBLE);
                            xName.setVisibility(View.GONE);
                        } else {
                            xVipName.setVisibility(View.GONE);
                            xName.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ignored) {
                        xName.setVisibility(View.VISIBLE);
                        xVipName.setVisibility(View.GONE);
                    }

                } else {
                    xName.setVisibility(View.VISIBLE);
                    xVipName.setVisibility(View.GONE);
                }


                if(item.nicknameColor != null && !item.nicknameColor.isEmpty()) {
                    try {
                        // A colour without a leading '#' gets one, e.g. "ff8800" becomes
                        // "#ff8800"; if parsing fails, both texts take the theme text colours from
                        // the stored activity.
                        String nameColor = "#";
                        if (item.nicknameColor.startsWith("#")) {
                            nameColor = item.nicknameColor;
                        } else {
                            nameColor += item.nicknameColor;
                        }
                        holder.setTextColor(R.id.xName, Color.parseColor(nameColor));
                        holder.setTextColor(R.id.userName, Color.parseColor(nameColor));
                    } catch (Exception ignore) {

                        holder.setTextColor(R.id.xName, AppSession.getSecondaryTextColor(activity));
                        holder.setTextColor(R.id.userName, AppSession.getPrimaryTextColor(activity));
                    }
                } else {
                    // Reset to theme colours on each bind so a reused row does not keep another
                    // user's custom colour.
                    holder.setTextColor(R.id.xName, AppSession.getSecondaryTextColor(activity));
                    holder.setTextColor(R.id.userName, AppSession.getPrimaryTextColor(activity));
                }
            }
        };
    }

    String userId = "";

    /**
     * Stores the activity used for the theme colour fallbacks and loads the current user's id from
     * AppSession.
     */
    public void setData(Activity activity) {
        this.activity = activity;

        userId = AppSession.loadUserId();
    }


}
