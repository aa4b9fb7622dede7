/*
 * Shows frame choices previewed over the user's avatar and keeps one selected index. The
 * constructor reads the saved "config_key_frame" preference, keeps its PNG or APNG entry and its
 * GIF entry, and preselects the list entry matching the kind in use. In avatar mode each frame
 * downloads as a file and plays as an APNG. Otherwise each preview also layers the saved frame of
 * the other kind, so both show together. Row taps report the position to the listener, and
 * selectFrame toggles the selection and refreshes the affected rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.File;
import java.util.List;

import base.BaseItemAdapter;
import base.ItemViewHolder;
import listener.ItemClickListener;
import app.util2.AppSession;
import app.util2.FormatUtils;
import app.util2.PrefsManager;
import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.Constant;

public class FrameAdapter extends BaseItemAdapter<String> {

    /**
     * The same list handed to the base adapter; getSelectedFrame reads from it by selectedIndex.
     */
    List<String> frames;
    /**
     * A value of -1 means nothing is selected.
     */
    int selectedIndex = -1;
    File cacheDir;
    String avatarUrl = "";
    String frameType = "";

    /**
     * roundShape draws the avatar as a circle. squareShape, with zero-size corners, is used when
     * an APNG frame overlays it.
     */
    ShapeAppearanceModel roundShape;
    ShapeAppearanceModel squareShape;

    private ItemClickListener listener;

    /**
     * The saved entries from the preference. convert layers them onto previews of the other kind.
     */
    String pngFrame = "";
    String gifFrame = "";

    boolean isAvatar = false;

    public FrameAdapter(Context context, List<String> datas, final String frameType, boolean isAvatar, ItemClickListener listener) {
        super(context, datas, R.layout.item_frame);

        this.isAvatar = isAvatar;

        try {
            cacheDir = new File(ReaderApplication.getInstance().getCacheDir(), "http-cache");

            // The preference is pipe-separated, and the pipe is escaped because split takes a
            // regex. Example: "a.png|b.gif" yields pngFrame "a.png" and gifFrame "b.gif". When
            // several entries match one kind, the last one wins.
            String frame = PrefsManager.getInstance().getStringWithDefault("config_key_frame", "");
            if (!frame.isEmpty()) {
                String arr[] = frame.split("\\|");
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i].contains(".png") || arr[i].endsWith(Constant.apngExt)) {
                        pngFrame = arr[i];
                    }
                    if (arr[i].contains(".gif")) {
                        gifFrame = arr[i];
                    }
                }
                String find = "";

                // Avatar mode and a non-"gif" frameType look for the saved PNG entry; a "gif"
                // frameType looks for the saved GIF entry.
                if (isAvatar) {
                    if (!pngFrame.isEmpty()) {
                        find = pngFrame;
                    }
                } else {
                    if (frameType.equals("gif")) {
                        if (!gifFrame.isEmpty()) {
                            find = gifFrame;
                        }
                    } else {
                        if (!pngFrame.isEmpty()) {
                            find = pngFrame;
                        }
                    }
                }

                // The first exact match becomes the selection. Without one, selectedIndex stays
                // -1.
                if (!find.isEmpty()) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).equals(find)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception leaves selectedIndex at -1 and construction continues, so the fields
            // set below are still assigned.
            e.printStackTrace();
        }

        this.listener = listener;
        this.frameType = frameType;
        this.frames = datas;

        // Read once here; convert shows the default drawable when this is empty.
        this.avatarUrl = FormatUtils.normalizeUrl(AppSession.loadAvatar());

        roundShape = ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_MaterialComponents_SmallComponent, R.style.circle).build();
        // Corners of size 0 give a plain square outline.
        squareShape = new ShapeAppearanceModel().toBuilder().setAllCorners(0, 0.0F).build();
    }

    /**
     * Returns the selected entry's path, or an empty string when nothing is selected.
     */
    public String getSelectedFrame() {
        return selectedIndex != -1 ? frames.get(selectedIndex) : "";
    }

    @Override
    protected void convert(final ItemViewHolder holder, final int position, final String frame) {

        final ImageView frameView = (ImageView) holder.getView(R.id.frame);
        final ImageView gifView = (ImageView) holder.getView(R.id.frameGif);

        ShapeableImageView avatarView = (ShapeableImageView) holder.getView(R.id.avatar);
        ImageView selectView = (ImageView) holder.getView(R.id.select);

        if (avatarUrl.isEmpty()) {
            avatarView.setImageResource(R.drawable.avatar_default);
        } else {
            Glide.with(context).load(avatarUrl).placeholder(R.drawable.avatar_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(avatarView);
        }
        // Round is the default; the branches below switch to square where an APNG frame is drawn
        // on top.
        avatarView.setShapeAppearanceModel(roundShape);


        // CustomViewTarget ties the download to frameView, so Glide cancels it when the view is
        // rebound. The file is decoded as APNG, a failed load leaves the view unchanged, and
        // clearing restores the placeholder.
        if (isAvatar) {
            Glide.with(context)
                    .asFile()
                    .load(Constant.getStaticUrl() + frame)
                    .into(new CustomViewTarget<ImageView, File>(frameView) {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            APNGDrawable drawable = APNGDrawable.fromFile(resource.getPath());
                            frameView.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                        }

                        @Override
                        protected void onResourceCleared(Drawable placeholder) {
                            frameView.setImageDrawable(placeholder);
                        }
                    });
            avatarView.setShapeAppearanceModel(squareShape);
        } else {
            // The row's own frame goes into gifView when it ends in .gif, and into frameView
            // otherwise.
            if (frame.endsWith(".gif")) {
                Glide.with(gifView).load(Constant.getStaticUrl() + frame).into(gifView);
            } else {
                Glide.with(context).load(Constant.getStaticUrl() + frame).into(frameView);
            }

            // For "gif" previews the saved PNG frame fills frameView. An APNG is downloaded as a
            // file, decoded and squares the avatar. A plain PNG loads directly and keeps the
            // avatar round.
            if (frameType.equals("gif")) {
                if (!pngFrame.isEmpty()) {
                    if (pngFrame.endsWith(Constant.apngExt)) {
                        Glide.with(context)
                                .asFile()
                                .load(Constant.getStaticUrl() + pngFrame)
                                .into(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File resource, Transition<? super File> transition) {
                                        APNGDrawable drawable = APNGDrawable.fromFile(resource.getPath());
                                        frameView.setImageDrawable(drawable);
                                    }
                                });
                        avatarView.setShapeAppearanceModel(squareShape);
                    } else {
                        Glide.with(context).load(Constant.getStaticUrl() + pngFrame).into(frameView);
                        avatarView.setShapeAppearanceModel(roundShape);
                    }
                }
            } else {
                // For other previews the saved GIF fills gifView, unless that entry ends with the
                // APNG extension.
                if (!gifFrame.isEmpty()) {
                    if (!gifFrame.endsWith(Constant.apngExt)) {
                        Glide.with(context).load(Constant.getStaticUrl() + gifFrame).into(gifView);
                    }
                }
            }
        }

        // INVISIBLE keeps the marker's space, so every row keeps one size.
        if (position == selectedIndex) {
            selectView.setVisibility(android.view.View.VISIBLE);
        } else {
            selectView.setVisibility(android.view.View.INVISIBLE);
        }

        holder.setOnItemViewClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The listener receives frameType as the item, not the frame path, so it must use
                // the position to tell which frame was tapped.
                listener.onItemClick(holder.getItemView(), position, frameType);
            }
        });
    }

    /**
     * Tapping the selected index clears it; any other index becomes selected. Example: from 2,
     * selectFrame(5) sets 5 and refreshes rows 5 and 2; calling selectFrame(5) again sets -1 and
     * refreshes row 5.
     */
    public void selectFrame(int index) {
        int lastIndex = selectedIndex;
        if (selectedIndex == index) {
            selectedIndex = -1;
        } else {
            selectedIndex = index;
            notifyItemChanged(index);
        }
        notifyItemChanged(lastIndex);
    }
}
