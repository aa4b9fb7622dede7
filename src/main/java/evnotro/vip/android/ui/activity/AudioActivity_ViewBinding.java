/*
 * Connects an AudioActivity's view fields and click handlers to the views of an inflated layout,
 * and later disconnects them. The constructor looks up each view by resource id under source,
 * casts it to the type of the matching field and stores it on target. For clickable views it also
 * installs a debouncing listener that forwards to a no-argument method on target, and it keeps
 * that view in a private field here. unbind later nulls the target's fields and removes those
 * listeners through the private fields, because several clickable views have no field on target at
 * all. The constructor must complete before unbind, and unbind succeeds only once.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import evnotro.vip.android.R;

public class AudioActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose click methods are called; unbind sets it to null,
   * which is how a second unbind call is detected.
   */
  private AudioActivity target;

  /**
   * Each view* field below holds a view that got a click listener in the constructor, so unbind
   * can remove that listener; for pre/next chapter, book, setting, pitch minus/add/reset,
   * download, share, report, select voices label and comment, this is the only reference kept,
   * since target has no field for them.
   */
  private View viewSettingResetSpeedButton;

  private View viewSettingSpeedMinus;

  private View viewSettingSpeedAdd;

  private View viewBtnVip;

  private View viewVoice;

  private View viewAudioControlShowChapters;

  private View viewAudioControlSetting;

  private View viewAudioControlHide;

  private View viewAudioControlPreChapter;

  private View viewAudioControlNextChapter;

  private View viewAudioControlPause;

  private View viewSettingPitchMinus;

  private View viewAudioControlBook;

  private View viewAudioControlPlay;

  private View viewSettingPitchAdd;

  private View viewAudioControlForward10;

  private View viewSettingResetPitchButton;

  private View viewDownload;

  private View viewAudioControlReplay10;

  private View viewComment;

  private View viewShare;

  private View viewReport;

  private View viewSelectVoicesLabel;

  /**
   * Every lookup throws IllegalStateException if source has no view with the id, or if the view is
   * not of the requested type, and the message carries the quoted description; a layout missing
   * any of these ids therefore fails here instead of leaving a null field that breaks later.
   */
  public AudioActivity_ViewBinding(AudioActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because the same view is both cast into
    // target's field and stored uncast in this class's field before its listener is attached.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // only need a field on target and get no click handler here.
    target.mTvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'", TextView.class);
    target.rlReadAaSet = Utils.findRequiredViewAsType(source, R.id.rlReadAaSet, "field 'rlReadAaSet'", CardView.class);
    target.seekbarMediaPlayerSpeed = Utils.findRequiredViewAsType(source, R.id.seekbarMediaPlayerSpeed, "field 'seekbarMediaPlayerSpeed'", SeekBar.class);
    target.speedValue = Utils.findRequiredViewAsType(source, R.id.speedValue, "field 'speedValue'", TextView.class);
    // Clickable views with a field follow four steps: find as a plain View, cast into target's
    // field, keep the View here, attach the listener; the description names both the field and the
    // method so an error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.setting_reset_speed_button, "field 'setting_reset_speed_button' and method 'setting_reset_speed_button_click'");
    target.setting_reset_speed_button = Utils.castView(view, R.id.setting_reset_speed_button, "field 'setting_reset_speed_button'", AppCompatButton.class);
    viewSettingResetSpeedButton = view;
    // The anonymous listener captures the constructor parameter target, not this.target, so it
    // keeps calling the activity even after unbind nulls this.target; that is why unbind must
    // remove every listener. The debouncing base class passes a click to doClick only when it is
    // not a repeat arriving right after another handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting_reset_speed_button_click();
      }
    });
    // Speed minus and add are ImageViews, while the reset button above is an AppCompatButton;
    // castView throws if the layout uses a different type for either id.
    view = Utils.findRequiredView(source, R.id.setting_speed_minus, "field 'setting_speed_minus' and method 'setting_speed_minus_click'");
    target.setting_speed_minus = Utils.castView(view, R.id.setting_speed_minus, "field 'setting_speed_minus'", ImageView.class);
    viewSettingSpeedMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting_speed_minus_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_speed_add, "field 'setting_speed_add' and method 'setting_speed_add_click'");
    target.setting_speed_add = Utils.castView(view, R.id.setting_speed_add, "field 'setting_speed_add'", ImageView.class);
    viewSettingSpeedAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting_speed_add_click();
      }
    });
    // The switches, spinners and seek bars bound from here get no listener in this class; whatever
    // reacts to their changes is set up elsewhere, so they appear only in the field-clearing part
    // of unbind.
    target.enableBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.enableBackgroundMusic, "field 'enableBackgroundMusic'", Switch.class);
    target.selectBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.selectBackgroundMusic, "field 'selectBackgroundMusic'", Spinner.class);
    target.seekbarBackgroundMusicVolumn = Utils.findRequiredViewAsType(source, R.id.seekbarBackgroundMusicVolumn, "field 'seekbarBackgroundMusicVolumn'", SeekBar.class);
    target.enableAlarm = Utils.findRequiredViewAsType(source, R.id.enableAlarm, "field 'enableAlarm'", Switch.class);
    target.selectAlarm = Utils.findRequiredViewAsType(source, R.id.selectAlarm, "field 'selectAlarm'", Spinner.class);
    target.titleAlarm = Utils.findRequiredViewAsType(source, R.id.titleAlarm, "field 'titleAlarm'", TextView.class);
    target.panelAudio = Utils.findRequiredViewAsType(source, R.id.panelAudio, "field 'panelAudio'", LinearLayout.class);
    // The VIP button is cast to AppCompatButton and also stored here, so it is both reachable from
    // the activity and able to have its listener removed.
    view = Utils.findRequiredView(source, R.id.btnVip, "field 'btnVip' and method 'btnVipClick'");
    target.btnVip = Utils.castView(view, R.id.btnVip, "field 'btnVip'", AppCompatButton.class);
    viewBtnVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVipClick();
      }
    });
    // selectVoice is a field-only Spinner, while the voices label bound further down is a separate
    // click-only view with its own handler.
    target.selectVoice = Utils.findRequiredViewAsType(source, R.id.selectVoice, "field 'selectVoice'", Spinner.class);
    target.evnoTroFirst = Utils.findRequiredViewAsType(source, R.id.evnoTroFirst, "field 'evnoTroFirst'", Switch.class);
    target.playerPitch = Utils.findRequiredViewAsType(source, R.id.playerPitch, "field 'playerPitch'", SeekBar.class);
    target.pitchValue = Utils.findRequiredViewAsType(source, R.id.pitchValue, "field 'pitchValue'", TextView.class);
    // voice is cast to TextView; only its click goes to voiceClick, and any text shown in it is
    // set by the activity.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'voiceClick'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", TextView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceClick();
      }
    });
    // The audio control container, its top bar, title, chapter name, time labels and two book
    // images are field-only; the activity fills them, and nothing here responds to taps on them.
    target.audio_control = Utils.findRequiredViewAsType(source, R.id.audio_control, "field 'audio_control'", RelativeLayout.class);
    target.audio_control_top_bar = Utils.findRequiredViewAsType(source, R.id.audio_control_top_bar, "field 'audio_control_top_bar'", RelativeLayout.class);
    target.audio_control_book_title = Utils.findRequiredViewAsType(source, R.id.audio_control_book_title, "field 'audio_control_book_title'", TextView.class);
    target.audio_control_book_chapter_name = Utils.findRequiredViewAsType(source, R.id.audio_control_book_chapter_name, "field 'audio_control_book_chapter_name'", TextView.class);
    target.audio_control_time_step = Utils.findRequiredViewAsType(source, R.id.audio_control_time_step, "field 'audio_control_time_step'", TextView.class);
    target.audio_control_time_duration = Utils.findRequiredViewAsType(source, R.id.audio_control_time_duration, "field 'audio_control_time_duration'", TextView.class);
    target.audio_control_book_image = Utils.findRequiredViewAsType(source, R.id.audio_control_book_image, "field 'audio_control_book_image'", ImageView.class);
    target.audio_control_book_image_background = Utils.findRequiredViewAsType(source, R.id.audio_control_book_image_background, "field 'audio_control_book_image_background'", ImageView.class);
    // Play and pause are separate ImageViews with separate handlers, so showing the right one at
    // the right time is left to the activity.
    view = Utils.findRequiredView(source, R.id.audio_control_play, "field 'audio_control_play' and method 'audio_control_play_click'");
    target.audio_control_play = Utils.castView(view, R.id.audio_control_play, "field 'audio_control_play'", ImageView.class);
    viewAudioControlPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audio_control_play_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_pause, "field 'audio_control_pause' and method 'audio_control_pause_click'");
    target.audio_control_pause = Utils.castView(view, R.id.audio_control_pause, "field 'audio_control_pause'", ImageView.class);
    viewAudioControlPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audio_control_pause_click();
      }
    });
    // Replay and forward each call their own handler with no argument; the amount of seeking is
    // decided by those methods on target.
    view = Utils.findRequiredView(source, R.id.audio_control_replay_10, "field 'audio_control_replay_10' and method 'audioControlReplay10Click'");
    target.audio_control_replay_10 = Utils.castView(view, R.id.audio_control_replay_10, "field 'audio_control_replay_10'", ImageView.class);
    viewAudioControlReplay10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioControlReplay10Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_forward_10, "field 'audio_control_forward_10' and method 'audioControlForward10Click'");
    target.audio_control_forward_10 = Utils.castView(view, R.id.audio_control_forward_10, "field 'audio_control_forward_10'", ImageView.class);
    viewAudioControlForward10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioControlForward10Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_hide, "field 'audio_control_hide' and method 'audioControlHideClick'");
    target.audio_control_hide = Utils.castView(view, R.id.audio_control_hide, "field 'audio_control_hide'", ImageView.class);
    viewAudioControlHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioControlHideClick();
      }
    });
    // The chapters button is cast to ImageView and forwards to audio_control_show_chapters_Click,
    // whose mixed-case name must match the method on target exactly.
    view = Utils.findRequiredView(source, R.id.audio_control_show_chapters, "field 'audio_control_show_chapters' and method 'audio_control_show_chapters_Click'");
    target.audio_control_show_chapters = Utils.castView(view, R.id.audio_control_show_chapters, "field 'audio_control_show_chapters'", ImageView.class);
    viewAudioControlShowChapters = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audio_control_show_chapters_Click();
      }
    });
    target.playAudioPanel = Utils.findRequiredViewAsType(source, R.id.playAudioPanel, "field 'playAudioPanel'", RelativeLayout.class);
    // From here on, views are bound for clicks only: the description begins with "method", no
    // castView is done and target gets no field, so this class's field is the only place the view
    // is kept.
    view = Utils.findRequiredView(source, R.id.audio_control_pre_chapter, "method 'audioControlPreviousClick'");
    viewAudioControlPreChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioControlPreviousClick();
      }
    });
    // Next and previous chapter each have their own handler; unlike replay and forward above,
    // neither view is exposed to the activity.
    view = Utils.findRequiredView(source, R.id.audio_control_next_chapter, "method 'audioControlNextClick'");
    viewAudioControlNextChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioControlNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_book, "method 'audio_control_book_click'");
    viewAudioControlBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audio_control_book_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_control_setting, "method 'audio_control_setting_click'");
    viewAudioControlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audio_control_setting_click();
      }
    });
    // The pitch minus, add and reset controls mirror the speed controls, but only their clicks are
    // bound; the pitch seek bar and value label were stored as fields earlier.
    view = Utils.findRequiredView(source, R.id.setting_pitch_minus, "method 'setting_pitch_minus_click'");
    viewSettingPitchMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting_pitch_minus_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_pitch_add, "method 'setting_pitch_add_click'");
    viewSettingPitchAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting_pitch_add_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_reset_pitch_button, "method 'setting_reset_pitch_button_click'");
    viewSettingResetPitchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting_reset_pitch_button_click();
      }
    });
    // Download, share, report and comment each forward a tap to one method on target with no view
    // argument, so those methods cannot tell which view was tapped.
    view = Utils.findRequiredView(source, R.id.download, "method 'downloadClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'shareClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'reportClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectVoicesLabel, "method 'selectVoicesLabel_Click'");
    viewSelectVoicesLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectVoicesLabel_Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'commentClick'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentClick();
      }
    });
  }

  /**
   * Undoes the constructor: clears all fields it set on target, then removes every listener it
   * attached.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target has
    // already been set to null.
    AudioActivity target = this.target;
    // A second call finds this.target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the rest means even a call that fails partway leaves the binding
    // marked as cleared, and any later call throws.
    this.target = null;

    // Nulling each field drops the activity's references to these views, so reading any of them
    // after unbind yields null, not a detached view.
    target.mTvDownloadProgress = null;
    target.rlReadAaSet = null;
    target.seekbarMediaPlayerSpeed = null;
    target.speedValue = null;
    target.setting_reset_speed_button = null;
    target.setting_speed_minus = null;
    target.setting_speed_add = null;
    target.enableBackgroundMusic = null;
    target.selectBackgroundMusic = null;
    target.seekbarBackgroundMusicVolumn = null;
    target.enableAlarm = null;
    target.selectAlarm = null;
    target.titleAlarm = null;
    target.panelAudio = null;
    target.btnVip = null;
    target.selectVoice = null;
    target.evnoTroFirst = null;
    target.playerPitch = null;
    target.pitchValue = null;
    target.voice = null;
    target.audio_control = null;
    target.audio_control_top_bar = null;
    target.audio_control_book_title = null;
    target.audio_control_book_chapter_name = null;
    target.audio_control_time_step = null;
    target.audio_control_time_duration = null;
    target.audio_control_book_image = null;
    target.audio_control_book_image_background = null;
    target.audio_control_play = null;
    target.audio_control_pause = null;
    target.audio_control_replay_10 = null;
    target.audio_control_forward_10 = null;
    target.audio_control_hide = null;
    target.audio_control_show_chapters = null;
    // Only the fields set in the constructor are cleared; click-only views never had fields on
    // target, so there is nothing to clear for them.
    target.playAudioPanel = null;

    // Each listener is removed before its field is nulled because the field is the only handle to
    // that view; reversing the order would throw NullPointerException. Removing the listener stops
    // taps from reaching the captured activity after unbind.
    viewSettingResetSpeedButton.setOnClickListener(null);
    viewSettingResetSpeedButton = null;
    viewSettingSpeedMinus.setOnClickListener(null);
    viewSettingSpeedMinus = null;
    viewSettingSpeedAdd.setOnClickListener(null);
    viewSettingSpeedAdd = null;
    viewBtnVip.setOnClickListener(null);
    viewBtnVip = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewAudioControlPlay.setOnClickListener(null);
    viewAudioControlPlay = null;
    viewAudioControlPause.setOnClickListener(null);
    viewAudioControlPause = null;
    viewAudioControlReplay10.setOnClickListener(null);
    viewAudioControlReplay10 = null;
    viewAudioControlForward10.setOnClickListener(null);
    viewAudioControlForward10 = null;
    viewAudioControlHide.setOnClickListener(null);
    viewAudioControlHide = null;
    viewAudioControlShowChapters.setOnClickListener(null);
    viewAudioControlShowChapters = null;
    // From here on these are the click-only views; without these removals their listeners would
    // still reach the activity, since nothing else here points to them.
    viewAudioControlPreChapter.setOnClickListener(null);
    viewAudioControlPreChapter = null;
    viewAudioControlNextChapter.setOnClickListener(null);
    viewAudioControlNextChapter = null;
    viewAudioControlBook.setOnClickListener(null);
    viewAudioControlBook = null;
    viewAudioControlSetting.setOnClickListener(null);
    viewAudioControlSetting = null;
    viewSettingPitchMinus.setOnClickListener(null);
    viewSettingPitchMinus = null;
    viewSettingPitchAdd.setOnClickListener(null);
    viewSettingPitchAdd = null;
    viewSettingResetPitchButton.setOnClickListener(null);
    viewSettingResetPitchButton = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewSelectVoicesLabel.setOnClickListener(null);
    viewSelectVoicesLabel = null;
    // The comment view was bound last in the constructor and is released last; after this line the
    // binding holds no views and no target.
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
