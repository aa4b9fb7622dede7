/*
 * Connects the reader activity's layout to its view fields and click handlers under ButterKnife's
 * Unbinder contract. The constructor finds each required view in the given root and stores a typed
 * reference on the activity. For clickable views it also attaches a debouncing listener that
 * forwards the tap to the matching activity method. Every view that gets a listener is also kept
 * in a field here. unbind then undoes this once: it clears the activity's view fields and removes
 * the listeners, and calling it again throws.
 */
package evnotro.vip.android.ui.activity.newreader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs, and unbind uses it as the guard against being
   * called twice.
   */
  private ReadActivity target;

  /**
   * The view fields from here down exist only so unbind can later remove their click listeners;
   * views that are only assigned to activity fields are not stored here.
   */
  private View downloadView;

  private View audioView;

  private View refreshChapterView;

  private View reportChapterView;

  private View backView;

  private View shareView;

  private View reportView;

  private View readCommentView;

  private View commentView;

  private View moreView;

  /**
   * Every lookup throws if the id is missing from source or the view has the wrong class, so the
   * layout must contain all these ids before binding. The quoted description strings are only used
   * in those error messages.
   */
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", ImageView.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", ImageView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", ImageView.class);
    // The view is fetched untyped first so the same instance can both carry the listener and be
    // cast into the activity's ImageView field; the description names both uses so a failure
    // points at either.
    downloadView = Utils.findRequiredView(source, R.id.read_tv_download, "field 'mTvDownload' and method 'downloadBook'");
    target.mTvDownload = Utils.castView(downloadView, R.id.read_tv_download, "field 'mTvDownload'", ImageView.class);
    // The anonymous listener captures the constructor parameter, not this.target, so clearing the
    // field in unbind does not stop it; only removing the listener does. ButterKnife's debouncing
    // listener also drops a second tap that arrives before the first one has been handled.
    downloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.downloadBook();
      }
    });
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", ImageView.class);
    // Same find, cast, listen pattern as the download button, with the field and handler names
    // kept exactly as the activity declares them.
    audioView = Utils.findRequiredView(source, R.id.read_tv_audio, "field 'read_tv_audio' and method 'read_tv_audio_click'");
    target.read_tv_audio = Utils.castView(audioView, R.id.read_tv_audio, "field 'read_tv_audio'", ImageView.class);
    audioView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.read_tv_audio_click();
      }
    });
    // The id and the ListView type must agree in the layout, or findRequiredViewAsType throws a
    // ClassCastException-style error at bind time.
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.tvBookReadTocTitle = Utils.findRequiredViewAsType(source, R.id.tvBookReadTocTitle, "field 'tvBookReadTocTitle'", TextView.class);
    refreshChapterView = Utils.findRequiredView(source, R.id.refreshChapter, "field 'refreshChapter' and method 'refreshChapterClick'");
    target.refreshChapter = Utils.castView(refreshChapterView, R.id.refreshChapter, "field 'refreshChapter'", TextView.class);
    refreshChapterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.refreshChapterClick();
      }
    });
    reportChapterView = Utils.findRequiredView(source, R.id.reportChapter, "field 'reportChapter' and method 'reportChapterClick'");
    target.reportChapter = Utils.castView(reportChapterView, R.id.reportChapter, "field 'reportChapter'", TextView.class);
    reportChapterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.reportChapterClick();
      }
    });
    target.readLayout = Utils.findRequiredViewAsType(source, R.id.readLayout, "field 'readLayout'", RelativeLayout.class);
    // From here on, the views are bound only to a click method and get no field on the activity,
    // so their descriptions mention just the method.
    backView = Utils.findRequiredView(source, R.id.ivBack, "method 'ivBackClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.ivBackClick();
      }
    });
    shareView = Utils.findRequiredView(source, R.id.share, "method 'shareClick'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.shareClick();
      }
    });
    reportView = Utils.findRequiredView(source, R.id.report, "method 'reportClick'");
    reportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.reportClick();
      }
    });
    readCommentView = Utils.findRequiredView(source, R.id.read_tv_comment, "method 'read_tv_comment_click'");
    readCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.read_tv_comment_click();
      }
    });
    commentView = Utils.findRequiredView(source, R.id.comment, "method 'commentClick'");
    commentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.commentClick();
      }
    });
    moreView = Utils.findRequiredView(source, R.id.more, "method 'moreClick'");
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View unbinder) {
        target.moreClick();
      }
    });
  }

  /**
   * Call once, after which the activity's view fields are null and must not be used.
   */
  @Override
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeated call fails at the check above even
    // if something below throws.
    this.target = null;

    // Nulling these fields drops the activity's references to the view hierarchy so the views can
    // be collected after the activity is torn down.
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mLlBottomMenu = null;
    target.mTvPreChapter = null;
    target.mSbChapterProgress = null;
    target.mTvNextChapter = null;
    target.mTvCategory = null;
    target.mTvDownload = null;
    target.mTvSetting = null;
    target.read_tv_audio = null;
    target.mLvCategory = null;
    target.tvBookReadTocTitle = null;
    target.refreshChapter = null;
    target.reportChapter = null;
    target.readLayout = null;

    // Each listener holds the activity through its captured target. Removing it breaks that link
    // from view to activity, and from then on taps no longer reach the activity's handlers.
    downloadView.setOnClickListener(null);
    downloadView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    refreshChapterView.setOnClickListener(null);
    refreshChapterView = null;
    reportChapterView.setOnClickListener(null);
    reportChapterView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    readCommentView.setOnClickListener(null);
    readCommentView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
