/*
 * Connects an EarnCoinActivity to the views of its inflated layout. The constructor looks up each
 * required view by ID in source and stores it in the activity's fields. It also gives seven
 * clickable views debounced listeners that forward taps to the activity's handler methods. unbind
 * reverses all of this, and it can run only once per binding.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import evnotro.vip.android.R;

public class EarnCoinActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it stays set until unbind, which nulls it so that a second unbind call
     * is detected.
     */
    private EarnCoinActivity target;
    /**
     * The clickable views are held here, not on the activity, so that unbind can later remove the
     * listeners it attached to them.
     */
    private View viewBtnBuyCoin;
    private View viewBtnWalking;
    private View viewBtnNotify;
    private View viewDailyReward;
    private View viewBtnWatchAds;
    private View viewBtnShare;
    private View viewNhanThongBao;

    /**
     * Must be given a source view whose layout contains every ID used below, because each required
     * lookup throws when an ID is absent or the view has the wrong class.
     */
    public EarnCoinActivity_ViewBinding(final EarnCoinActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message if this lookup fails.
        target.totalCoinValue = Utils.findRequiredViewAsType(source, R.id.totalCoinValue, "field 'totalCoinValue'", TextView.class);
        target.day1RewardPanel = Utils.findRequiredViewAsType(source, R.id.day1RewardPanel, "field 'day1RewardPanel'", LinearLayout.class);
        target.day2RewardPanel = Utils.findRequiredViewAsType(source, R.id.day2RewardPanel, "field 'day2RewardPanel'", LinearLayout.class);
        target.day3RewardPanel = Utils.findRequiredViewAsType(source, R.id.day3RewardPanel, "field 'day3RewardPanel'", LinearLayout.class);
        target.day4RewardPanel = Utils.findRequiredViewAsType(source, R.id.day4RewardPanel, "field 'day4RewardPanel'", LinearLayout.class);
        target.day5RewardPanel = Utils.findRequiredViewAsType(source, R.id.day5RewardPanel, "field 'day5RewardPanel'", LinearLayout.class);
        target.day6RewardPanel = Utils.findRequiredViewAsType(source, R.id.day6RewardPanel, "field 'day6RewardPanel'", LinearLayout.class);
        target.day7RewardPanel = Utils.findRequiredViewAsType(source, R.id.day7RewardPanel, "field 'day7RewardPanel'", LinearLayout.class);
        target.day1Reward = Utils.findRequiredViewAsType(source, R.id.day1Reward, "field 'day1Reward'", ImageView.class);
        target.day2Reward = Utils.findRequiredViewAsType(source, R.id.day2Reward, "field 'day2Reward'", ImageView.class);
        target.day3Reward = Utils.findRequiredViewAsType(source, R.id.day3Reward, "field 'day3Reward'", ImageView.class);
        target.day4Reward = Utils.findRequiredViewAsType(source, R.id.day4Reward, "field 'day4Reward'", ImageView.class);
        target.day5Reward = Utils.findRequiredViewAsType(source, R.id.day5Reward, "field 'day5Reward'", ImageView.class);
        target.day6Reward = Utils.findRequiredViewAsType(source, R.id.day6Reward, "field 'day6Reward'", ImageView.class);
        target.day7Reward = Utils.findRequiredViewAsType(source, R.id.day7Reward, "field 'day7Reward'", ImageView.class);
        target.dai1OK = Utils.findRequiredViewAsType(source, R.id.dai1OK, "field 'dai1OK'", ImageView.class);
        target.dai2OK = Utils.findRequiredViewAsType(source, R.id.dai2OK, "field 'dai2OK'", ImageView.class);
        target.dai3OK = Utils.findRequiredViewAsType(source, R.id.dai3OK, "field 'dai3OK'", ImageView.class);
        target.dai4OK = Utils.findRequiredViewAsType(source, R.id.dai4OK, "field 'dai4OK'", ImageView.class);
        target.dai5OK = Utils.findRequiredViewAsType(source, R.id.dai5OK, "field 'dai5OK'", ImageView.class);
        target.dai6OK = Utils.findRequiredViewAsType(source, R.id.dai6OK, "field 'dai6OK'", ImageView.class);
        target.dai7OK = Utils.findRequiredViewAsType(source, R.id.dai7OK, "field 'dai7OK'", ImageView.class);
        target.shareText = Utils.findRequiredViewAsType(source, R.id.shareText, "field 'shareText'", TextView.class);
        target.buyCoin = Utils.findRequiredViewAsType(source, R.id.buyCoin, "field 'buyCoin'", RelativeLayout.class);
        // Fetched without a type check and stored as a plain View, so any view class under this ID
        // is accepted.
        target.vLineBuyCoin1 = Utils.findRequiredView(source, R.id.vLineBuyCoin1, "field 'vLineBuyCoin1'");
        target.vLineBuyCoin2 = Utils.findRequiredView(source, R.id.vLineBuyCoin2, "field 'vLineBuyCoin2'");
        target.label_rate_comment_novel = Utils.findRequiredViewAsType(source, R.id.label_rate_comment_novel, "field 'label_rate_comment_novel'", TextView.class);
        // The description says "method" because this view is bound only to route clicks to
        // btnBuyCoin and is not stored on the activity.
        viewBtnBuyCoin = Utils.findRequiredView(source, R.id.btnBuyCoin, "method 'btnBuyCoin'");
        // Debouncing means a rapid double tap inside the same frame calls btnBuyCoin once rather
        // than twice.
        viewBtnBuyCoin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures the constructor's final target parameter, so each listener
                // keeps a reference to the activity until it is removed in unbind.
                target.btnBuyCoin();
            }
        });
        // The btnwalking ID is wired to btnwalkingClick, following the same find-then-listen
        // pattern as the buy-coin button.
        viewBtnWalking = Utils.findRequiredView(source, R.id.btnwalking, "method 'btnwalkingClick'");
        viewBtnWalking.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnwalkingClick();
            }
        });
        viewBtnNotify = Utils.findRequiredView(source, R.id.btnnotify, "method 'btnnotifyClick'");
        viewBtnNotify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnnotifyClick();
            }
        });
        // The dailyReward view routes taps to dailyRewardClick; the seven day panels and icons
        // above are bound only as fields, with no listeners.
        viewDailyReward = Utils.findRequiredView(source, R.id.dailyReward, "method 'dailyRewardClick'");
        viewDailyReward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dailyRewardClick();
            }
        });
        viewBtnWatchAds = Utils.findRequiredView(source, R.id.btnWatchAds, "method 'btnWatchAdsClick'");
        viewBtnWatchAds.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnWatchAdsClick();
            }
        });
        viewBtnShare = Utils.findRequiredView(source, R.id.btnShare, "method 'btnShareClick'");
        viewBtnShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnShareClick();
            }
        });
        // This is the last click binding; each of the seven views gets its own listener instance.
        viewNhanThongBao = Utils.findRequiredView(source, R.id.nhanthongbao, "method 'nhanthongbaoClick'");
        viewNhanThongBao.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.nhanthongbaoClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The activity is copied into a local before this.target is nulled, so its view fields can
        // still be cleared below.
        EarnCoinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields means the activity no longer references the layout's
        // views after teardown.
        target.totalCoinValue = null;
        target.day1RewardPanel = null;
        target.day2RewardPanel = null;
        target.day3RewardPanel = null;
        target.day4RewardPanel = null;
        target.day5RewardPanel = null;
        target.day6RewardPanel = null;
        target.day7RewardPanel = null;
        target.day1Reward = null;
        target.day2Reward = null;
        target.day3Reward = null;
        target.day4Reward = null;
        target.day5Reward = null;
        target.day6Reward = null;
        target.day7Reward = null;
        target.dai1OK = null;
        target.dai2OK = null;
        target.dai3OK = null;
        target.dai4OK = null;
        target.dai5OK = null;
        target.dai6OK = null;
        target.dai7OK = null;
        target.shareText = null;
        target.buyCoin = null;
        target.vLineBuyCoin1 = null;
        target.vLineBuyCoin2 = null;
        target.label_rate_comment_novel = null;

        // The listener is removed before the reference is dropped, because the view would
        // otherwise keep holding the anonymous listener, and through it the activity.
        viewBtnBuyCoin.setOnClickListener(null);
        viewBtnBuyCoin = null;
        viewBtnWalking.setOnClickListener(null);
        viewBtnWalking = null;
        viewBtnNotify.setOnClickListener(null);
        viewBtnNotify = null;
        viewDailyReward.setOnClickListener(null);
        viewDailyReward = null;
        viewBtnWatchAds.setOnClickListener(null);
        viewBtnWatchAds = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewNhanThongBao.setOnClickListener(null);
        viewNhanThongBao = null;
    }
}
