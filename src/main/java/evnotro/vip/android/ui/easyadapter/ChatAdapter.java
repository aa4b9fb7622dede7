/*
 * Renders chat comments as recycler rows, each with a sender header (avatar, decorative frame,
 * name, optional nickname or VIP nickname, name color) and a body chosen from the comment's
 * content. JSON content with an "id" becomes a book card that opens BookDetailActivity when
 * tapped, other JSON shows a sticker, and anything else is shown as plain text. Consecutive
 * comments from one userId are grouped by hiding the header on all but the last of the run.
 * setData(Activity) supplies the activity used for fallback name colors, and long-clicks reach the
 * base adapter's listener only while a user id is stored.
 */
package evnotro.vip.android.ui.easyadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.hanks.htextview.rainbow.RainbowTextView;

import app.util2.AppSession;
import app.util2.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import evnotro.vip.android.R;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.CommentList;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.view.TagColorPicker;
import evnotro.vip.android.view.TagGroup;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * Each row reads its neighbouring item through getAllData to decide header grouping, so the
 * adapter's data list must be in display order.
 */
public class ChatAdapter extends BaseRecyclerAdapter<CommentList.CommentsBean> {
    /**
     * Set only by setData(Activity). It is passed to AppSession.getPrimaryTextColor whenever a
     * name color is missing or cannot be parsed.
     */
    Activity activity;
    /**
     * Starts empty and is filled from AppSession.loadUserId in setData(Activity).
     */
    String userId = "";
    /**
     * Circular avatar shape, applied to the avatar of every row before frames are handled.
     */
    ShapeAppearanceModel shapeAppearanceModelTron;
    /**
     * Square shape with all corners of size 0, swapped in for the avatar when the user's frame
     * list includes an .apng entry.
     */
    ShapeAppearanceModel shapeAppearanceModelVuong;
    public ChatAdapter(Context context) {
        super(context);
        // Built once here from the SmallComponent and circle styles and shared by every row, so
        // binding never rebuilds it.
        shapeAppearanceModelTron = ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_MaterialComponents_SmallComponent, R.style.circle).build();
        shapeAppearanceModelVuong = new ShapeAppearanceModel().toBuilder().setAllCorners(0, 0.0F).build();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types share item_chat_list. Because holders are recycled, most branches below
        // set visibility and text explicitly instead of relying on the layout's defaults.
        return new BaseViewHolder<CommentList.CommentsBean>(parent, R.layout.item_chat_list) {
            @Override
            public void setData(final CommentList.CommentsBean item) {
                ShapeableImageView userAvatar = (ShapeableImageView)holder.getView(R.id.userAvatar);
                // Any exception here, such as reading the avatar when userInfo is null, falls back
                // to avatar_default instead of failing the bind.
                try {
                    String userAvatarUrl = FormatUtils.normalizeUrl(item.userInfo.avatar);
                    // An empty avatar string skips the network load. Otherwise Glide loads the
                    // normalized URL, shows avatar_default until the load finishes, and caches the
                    // decoded resource on disk.
                    if (item.userInfo.avatar.isEmpty()) {
                        userAvatar.setImageResource(R.drawable.avatar_default);
                    } else {
                        Glide
                            .with(mContext)
                            .load(userAvatarUrl)
                            .placeholder(R.drawable.avatar_default)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                            .into(userAvatar);
                    }
                } catch (Exception ex) {
                    userAvatar.setImageResource(R.drawable.avatar_default);
                }
                
                // Views are looked up by id on every bind rather than held by the holder, so each
                // of these ids must exist in item_chat_list.
                ImageView trash = itemView.findViewById(R.id.trash);
                ImageView frameAvatar = itemView.findViewById(R.id.frameAvatar);
                ImageView frameGifAvatar = itemView.findViewById(R.id.frameGifAvatar);
                RelativeLayout novelPanel = itemView.findViewById(R.id.novelPanel);
                ImageView poster = itemView.findViewById(R.id.poster);
                ImageView sticker = itemView.findViewById(R.id.sticker);
                TextView title = itemView.findViewById(R.id.title);
                TextView author = itemView.findViewById(R.id.author);
                TagGroup cats = itemView.findViewById(R.id.cats);
                TextView xName = itemView.findViewById(R.id.xName);
                RainbowTextView xVipName = itemView.findViewById(R.id.xVipName);    
                
                // The trash icon is tinted gray with SRC_IN, which keeps the icon's shape and
                // replaces its colours.
                trash.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);    

                if (item.userInfo != null) {
                    String userIdCompare = item.userInfo.userId;
                    if (userIdCompare != null) {
                        userIdCompare.equals(userId);
                    }       
                }

                

                // ShapeableImageViewAvatar
                userAvatar.setShapeAppearanceModel(shapeAppearanceModelTron);

                
                // Frame
                String userInfoFrame = item.userInfo != null ? item.userInfo.frame : null;
                // These flags record which kinds of frame were found, and checkedFrameGif also
                // decides the visibility of frameGifAvatar in the grouping step below.
                boolean checkedFrameGif = false;
                boolean checkedFrame = false;
                // The frame field holds paths separated by '|', and each path is appended to
                // Constant.getStaticUrl(). With "a.png|b.apng" both entries target frameAvatar,
                // while an entry ending in gifExt goes to the separate frameGifAvatar view.
                if (userInfoFrame != null && !userInfoFrame.isEmpty()) {
                    try {
                        // The split argument is a regex, so the bar is escaped. An entry ending in
                        // none of the three checked extensions is skipped.
                        String[] arrayFrame = item.userInfo.frame.split("\\|");
                        checkedFrame = false;
                        for (int i = 0; i < arrayFrame.length; i++) {
                            if (arrayFrame[i].endsWith(".png")) {
                                checkedFrame = true;
                                Glide
                                    .with(mContext)
                                    .load(Constant.getStaticUrl()+arrayFrame[i])
                                    .into(frameAvatar);
                            }
                            if (arrayFrame[i].endsWith(Constant.gifExt)) {
                                checkedFrameGif = true;
                                Glide
                                    .with(mContext)
                                    .load(Constant.getStaticUrl()+arrayFrame[i])
                                    .into(frameGifAvatar);
                            }
                            // An APNG is downloaded as a file and turned into an APNGDrawable in
                            // the callback, and the avatar switches to the square shape for this
                            // row.
                            if (arrayFrame[i].endsWith(".apng")) {
                                final ImageView frame = frameAvatar;
                                Glide
                                    .with(mContext)
                                    .asFile()
                                    .load(Constant.getStaticUrl()+arrayFrame[i])
                                    .into(new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(File resource, Transition<? super File> transition) {
                                            APNGDrawable frameDrawable = APNGDrawable.fromFile(resource.getPath());
                                            frame.setImageDrawable(frameDrawable);
                                        }
                                    });
                                userAvatar.setShapeAppearanceModel(shapeAppearanceModelVuong);
                                checkedFrame = true;
                            }
                        }

                        // With no .png or .apng entry, for example a list holding only a GIF, the
                        // static frame slot falls back to free_frame.
                        if (!checkedFrame) {
                            frameAvatar.setImageResource(R.drawable.free_frame);
                        }

                        frameAvatar.setVisibility(View.VISIBLE);
                        if (checkedFrameGif) {
                            frameGifAvatar.setVisibility(View.VISIBLE);
                        } else {
                            frameGifAvatar.setVisibility(View.GONE);
                            
                        }
                    } catch (Exception ex) {
                        // A failure while parsing or starting the loads resets the view to the
                        // default frame and hides the GIF overlay, the same as the branch with no
                        // frame data.
                        ex.printStackTrace();
                        frameAvatar.setImageResource(R.drawable.free_frame);
                        frameGifAvatar.setVisibility(View.GONE);
                        frameAvatar.setVisibility(View.VISIBLE);
                    }

                } else {
                    // No frame data: the default frame is shown and the GIF overlay is hidden.
                    frameAvatar.setImageResource(R.drawable.free_frame);
                    frameGifAvatar.setVisibility(View.GONE);
                    frameAvatar.setVisibility(View.VISIBLE);
                }
                
                
                // panelTitle
                final int pos = getAdapterPosition();
                // Grouping: when the next comment has the same userId, this row's header is hidden
                // and line2 is shown instead. For userIds A, A, B the first row hides its header
                // while the second and third show theirs, and the last item always shows it.
                if (pos < getAllData().size()-1) {
                    CommentList.CommentsBean nextItem = getAllData().get(pos+1);
                    // The userId fields are compared with equals, so nextItem.userId must be
                    // non-null.
                    if (nextItem.userId.equals(item.userId)) {
                        holder
                            .setVisible(R.id.tvUserName, false)
                            .setVisible(R.id.line1, false)
                            .setVisible(R.id.line2, true)
                            .setVisible(R.id.userAvatar, false)
                            .setVisible(R.id.frameAvatar, false)
                            .setVisible(R.id.frameGifAvatar, false);
                    } else {
                        holder
                            .setVisible(R.id.tvUserName, true)
                            .setVisible(R.id.line1, true)
                            .setVisible(R.id.line2, false)
                            .setVisible(R.id.userAvatar, true)
                            .setVisible(R.id.frameAvatar, true)
                            .setVisible(R.id.frameGifAvatar, checkedFrameGif);
                    }
                } else {
                    holder
                        .setVisible(R.id.tvUserName, true)
                        .setVisible(R.id.line1, true)
                        .setVisible(R.id.line2, false)
                        .setVisible(R.id.userAvatar, true)
                        .setVisible(R.id.frameAvatar, true)
                        .setVisible(R.id.frameGifAvatar, checkedFrameGif);
                }
                // An item without userInfo gets an empty name, so a recycled row does not keep the
                // previous user's name.
                holder.setText(R.id.userName, item.userInfo != null ? item.userInfo.name : "");
                
                // The suffix after the name comes from userInfo.nickname first, then from the
                // admin name when AppSession.getAdmin() contains this userId; otherwise the panel
                // is hidden.
                if (item.userInfo != null && item.userInfo.nickname != null && !item.userInfo.nickname.isEmpty()) {
                    holder.setVisible(R.id.panelXname, true);
                    holder.setText(R.id.xName, " - " + item.userInfo.nickname);
                } else if (AppSession.getAdmin() != null && !AppSession.getAdmin().isEmpty() && AppSession.getAdmin().contains(item.userId)) {
                    holder.setVisible(R.id.panelXname, true);
                    holder.setText(R.id.xName, " - " + AppSession.getAdminName());
                } else {
                    holder.setVisible(R.id.panelXname, false);
                }
                
                // userInfo.phone is parsed as a JSON object with "nickname" and "time" keys, where
                // time is in seconds. The VIP nickname replaces xName only while time plus 604800
                // exceeds the current second: for time = now - 1000 it shows, and for time = now -
                // 700000 the plain xName stays. A missing key throws, which also keeps xName.
                if (item.userInfo != null && item.userInfo.phone != null && !item.userInfo.phone.isEmpty()) {
                    try {
                        JSONObject jPhone = new JSONObject(item.userInfo.phone);
                        String nicknameVip = jPhone.getString("nickname");
                        long days = jPhone.getLong("time");
                        if (days + 604800 > System.currentTimeMillis()/1000 && nicknameVip != null && !nicknameVip.isEmpty()) {
                            xVipName.setText(" - "+nicknameVip);
                            xVipName.setVisibility(View.VISIBLE);
                            xName.setVisibility(View.GONE);
                        } else {
                            xVipName.setVisibility(View.GONE);
                            xName.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        xName.setVisibility(View.VISIBLE);
                        xVipName.setVisibility(View.GONE);
                    }
                } else {
                    xName.setVisibility(View.VISIBLE);
                    xVipName.setVisibility(View.GONE);
                }
                
                // Color
                if (item.userInfo != null && item.userInfo.nicknameColor != null && !item.userInfo.nicknameColor.isEmpty()) {
                    try {
                        String colorCode = "#" + item.userInfo.nicknameColor;
                        if (item.userInfo.nicknameColor.startsWith("#")) {
                            colorCode = item.userInfo.nicknameColor;
                        }
                        holder.setTextColor(R.id.xName, Color.parseColor(colorCode));
                        holder.setTextColor(R.id.userName, Color.parseColor(colorCode));
                    } catch (Exception ex) {
                        holder.setTextColor(R.id.xName, AppSession.getPrimaryTextColor(activity));
                        holder.setTextColor(R.id.userName, AppSession.getPrimaryTextColor(activity));
                    }
                } else {
                    holder.setTextColor(R.id.xName, AppSession.getPrimaryTextColor(activity));
                    holder.setTextColor(R.id.userName, AppSession.getPrimaryTextColor(activity));
                }
                
                
                
                
                
                // The content string decides the body: JSON with "id" is a book card and other
                // JSON is a sticker. Anything that new JSONObject rejects lands in the catch below
                // as plain text.
                try {
                    JSONObject jData = new JSONObject(item.content);
                    if (jData.has("id")) {
                        boolean checkedPoster = jData.has("image");
                        if (!checkedPoster) {
                            // Clearing cancels any Glide request that an earlier item started on
                            // this recycled poster view, so that load cannot replace the
                            // cover_default set next.
                            Glide.with(itemView.getContext()).clear(poster);
                            poster.setImageResource(R.drawable.cover_default);
                        }
                        if (checkedPoster) {
                            String image = jData.getString("image");
                            // An empty image string loads the drawable named no_thumbnail_image,
                            // which getIdentifier resolves by its name.
                            if (image == null || image.isEmpty()) {
                                Glide.with(itemView.getContext())
                                    .load(itemView.getContext().getResources().getIdentifier(
                                        "no_thumbnail_image",
                                        "drawable",
                                        itemView.getContext().getPackageName()
                                    ))
                                    .into(poster);
                            } else {
                                Glide
                                    .with(itemView.getContext())
                                    .load(FormatUtils.normalizeUrl(image))
                                    .placeholder(R.drawable.cover_default)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                                    .into(poster);    
                            }
                        }
                        
                        // A missing name or author sets empty text, so a recycled row shows no
                        // stale book data.
                        if (jData.has("name")) {
                            title.setText((String)jData.getString("name"));    
                        } else {
                            title.setText("");
                        }
                        if (jData.has("author")) {
                            author.setText((String)jData.getString("author"));
                        } else {
                            author.setText("");
                        }
                        if (jData.has("cats")) {
                            // getJSONArray throws if "cats" is not an array, which sends the whole
                            // row to the plain-text fallback.
                            JSONArray jCats = jData.getJSONArray("cats");
                            if (jCats.length() == 0) {
                                cats.setVisibility(View.GONE);
                            } else {
                                // Colors are generated for the full count, but at most four
                                // category names are shown: a cats array of six entries yields six
                                // colors and four tags.
                                List<TagColorPicker> colors = TagColorPicker.generate(mContext, jCats.length());
                                List<String> listCategories = new ArrayList<String>();
                                int max = jCats.length();
                                if (max > 4) {
                                    max = 4;
                                }
                                for (int i = 0; i < max; i++) {
                                    listCategories.add(jCats.getString(i));
                                }
                                cats.setTags(colors, listCategories.toArray(new String[listCategories.size()]));
                                cats.setVisibility(View.VISIBLE);    
                            }
                        } else {
                            cats.setVisibility(View.GONE);
                        }
                        
                        // Text beside the book card is shown only when "text" is present and
                        // non-empty.
                        boolean checkedText = jData.has("text");
                        if (checkedText) {
                            String text = jData.getString("text");
                            if (text == null || text.isEmpty()) {
                                holder.setVisible(R.id.tvContent, false);
                            } else {
                                holder.setVisible(R.id.tvContent, true);
                                holder.setText(R.id.tvContent, text);
                            }
                        } else {
                            holder.setVisible(R.id.tvContent, false);
                        }
                        
                        
                        
                        
                        
                        novelPanel.setVisibility(View.VISIBLE);
                        sticker.setVisibility(View.GONE);
                    } else {
                        // Sticker branch: the book card and the text are hidden.
                        novelPanel.setVisibility(View.GONE);
                        sticker.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.tvContent, false);
                        // Without an image, the sticker view is cleared and emptied, so an old
                        // sticker from a recycled row does not remain.
                        if (!jData.has("image")) {
                            Glide.with(itemView.getContext()).clear(sticker);
                            sticker.setImageDrawable(null);
                        }
                        if (jData.has("image")) {
                            String image = jData.getString("image");
                            if (image == null || image.isEmpty()) {
                                Glide
                                    .with(itemView.getContext())
                                    .load(itemView.getContext().getResources().getIdentifier(
                                        "no_thumbnail_image",
                                        "drawable",
                                        itemView.getContext().getPackageName()
                                    ))
                                    .into(sticker);    
                            } else {
                                // Animated formats are chosen by extension (Constant.apngExt,
                                // Constant.webpExt), downloaded as files and decoded into
                                // APNGDrawable or WebPDrawable. Any other URL is loaded by Glide
                                // directly into the view.
                                if (image.endsWith(Constant.apngExt)) {
                                    final ImageView stickerView = sticker;
                                    Glide
                                        .with(mContext)
                                        .asFile()
                                        .load(FormatUtils.normalizeUrl(image))
                                        .into(new SimpleTarget<File>() {
                                            @Override
                                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                                APNGDrawable stickerDrawable = APNGDrawable.fromFile(resource.getPath());
                                                stickerView.setImageDrawable(stickerDrawable);
                                            }
                                        });
                                } else if(image.endsWith(Constant.webpExt)) {
                                    final ImageView stickerView = sticker;
                                    Glide
                                        .with(mContext)
                                        .asFile()
                                        .load(FormatUtils.normalizeUrl(image))
                                        .into(new SimpleTarget<File>() {
                                            @Override
                                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                                WebPDrawable webpDrawable = WebPDrawable.fromFile(resource.getPath());
                                                webpDrawable.setLoopLimit(0);
                                                stickerView.setImageDrawable(webpDrawable);
                                            }
                                        });
                                } else {
                                    Glide
                                        .with(itemView.getContext())
                                        .load(FormatUtils.normalizeUrl(image))
                                        .into(sticker);
                                }
                            }
                        }
                        
                        
                    }
                } catch (Exception e) {
                    // Non-JSON content, or a JSON error thrown while reading fields, shows the raw
                    // content string as text and hides both the card and the sticker.
                    holder.setText(R.id.tvContent, item.content);
                    holder.setVisible(R.id.tvContent, true);
                    novelPanel.setVisibility(View.GONE);
                    sticker.setVisibility(View.GONE);
                }
                
                
                // pos is taken at bind time, so the listener reports the position the row had when
                // it was bound. The long click is forwarded only when a user id is stored, and
                // returning false leaves the event unconsumed.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View paramAnonymousView) {
                        if (AppSession.loadUserId() != null && !AppSession.loadUserId().isEmpty()) {
                            mItemLongClickListener.onItemLongClick(pos);
                        }
                        return false;
                    }
                });
                
                // The content is parsed again on each tap, and its book id opens
                // BookDetailActivity. Parse errors are swallowed, so such a tap does nothing.
                novelPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View paramAnonymousView) {
                        try {
                            JSONObject jContent = new JSONObject(item.content);
                            if (jContent.has("id")) {
                                String bookId = jContent.getString("id");
                                BookDetailActivity.start(itemView.getContext(), bookId);
                            }
                        } catch (Exception ex) {
                            
                        }
                    }
                });  
            }
        };
    }
    
    /**
     * Stores the activity used for fallback name colors and caches the stored user id. Call it
     * before rows are bound, since the color fallbacks read activity.
     */
    public void setData(Activity _activity) {
        this.activity = _activity;
        userId = AppSession.loadUserId();
    }
    

}
