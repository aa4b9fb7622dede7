/*
 * Looks up each header view by its resource id inside a given root view and stores it, cast to the
 * expected type, in the matching field of a HeaderViewHolder. The constructor does every lookup at
 * once. unbind later sets all those fields back to null so the holder stops referencing the views,
 * and it may run only once per instance.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.hanks.htextview.rainbow.RainbowTextView;

import evnotro.vip.android.R;

public class BookDiscussionDetailActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private BookDiscussionDetailActivity.HeaderViewHolder target;

  public BookDiscussionDetailActivity$HeaderViewHolder_ViewBinding(
      BookDiscussionDetailActivity.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type makes findRequiredViewAsType
    // throw with the field named in its message, so a layout change that drops or retypes a view
    // fails here rather than later. The userName id goes into tvUserName, the one field whose name
    // differs from its id.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ShapeableImageView.class);
    target.frameGifAvatar = Utils.findRequiredViewAsType(source, R.id.frameGifAvatar, "field 'frameGifAvatar'", ImageView.class);
    target.frameAvatar = Utils.findRequiredViewAsType(source, R.id.frameAvatar, "field 'frameAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'tvUserName'", TextView.class);
    target.xName = Utils.findRequiredViewAsType(source, R.id.xName, "field 'xName'", TextView.class);
    target.xVipName = Utils.findRequiredViewAsType(source, R.id.xVipName, "field 'xVipName'", RainbowTextView.class);
    target.panelXname = Utils.findRequiredViewAsType(source, R.id.panelXname, "field 'panelXname'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.chapterName = Utils.findRequiredViewAsType(source, R.id.chapterName, "field 'chapterName'", AppCompatButton.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.commentLikeImg = Utils.findRequiredViewAsType(source, R.id.commentLikeImg, "field 'commentLikeImg'", ImageView.class);
    target.commentLikeValue = Utils.findRequiredViewAsType(source, R.id.commentLikeValue, "field 'commentLikeValue'", TextView.class);
    target.totalReply = Utils.findRequiredViewAsType(source, R.id.totalReply, "field 'totalReply'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDiscussionDetailActivity.HeaderViewHolder target = this.target;
    // A second call throws instead of doing nothing. The target is detached before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.frameGifAvatar = null;
    target.frameAvatar = null;
    target.tvUserName = null;
    target.xName = null;
    target.xVipName = null;
    target.panelXname = null;
    target.tvContent = null;
    target.chapterName = null;
    target.tvTime = null;
    target.commentLikeImg = null;
    target.commentLikeValue = null;
    target.totalReply = null;
  }
}
