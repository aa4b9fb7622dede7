/*
 * Runs the coin-earning screen, which shows the stored coin balance, a seven-day check-in strip,
 * an invite-sharing button, a rewarded-ad button and a notification task. Each earning action
 * sends a task through the presenter, and the reply arrives in the UserView callback
 * showUserUpdate. That callback saves the new balance, and for check-ins also the streak count and
 * the last check-in day, in AppSession before redrawing. initData must build the three per-day
 * view arrays before updateDayRewardViews runs, because that method indexes them directly.
 * onDestroy releases the presenter, the progress dialog and the rewarded ad.
 */
package evnotro.vip.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.ArrayList;
import java.util.List;

import ads.AdContextProvider;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.UserPresenter;
import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.User;
import app.util2.AppSession;
import app.coin.view.UserView;

// trang kiếm xu

public class EarnCoinActivity extends BaseActivity implements UserView {
    /**
     * Holds the coin balance read from AppSession; updateTotalCoin rewrites it at start and after
     * each successful task.
     */
    @BindView(R.id.totalCoinValue)
    TextView totalCoinValue;
    /**
     * Row for buying coins, shown together with its two divider lines only when a coin link is
     * stored.
     */
    @BindView(R.id.buyCoin)
    RelativeLayout buyCoin;
    @BindView(R.id.vLineBuyCoin1)
    View vLineBuyCoin1;
    @BindView(R.id.vLineBuyCoin2)
    View vLineBuyCoin2;
    /**
     * Per-day reward icons for days 1 to 7; updateDayRewardViews hides an icon once that day is
     * done and keeps it visible for the pending day.
     */
    @BindView(R.id.day1Reward)
    ImageView day1Reward;
    @BindView(R.id.day2Reward)
    ImageView day2Reward;
    @BindView(R.id.day3Reward)
    ImageView day3Reward;
    @BindView(R.id.day4Reward)
    ImageView day4Reward;
    @BindView(R.id.day5Reward)
    ImageView day5Reward;
    @BindView(R.id.day6Reward)
    ImageView day6Reward;
    @BindView(R.id.day7Reward)
    ImageView day7Reward;
    /**
     * Per-day backgrounds; a panel gets the reward_style_ok drawable when its day is done or is
     * today's pending check-in, otherwise reward_style.
     */
    @BindView(R.id.day1RewardPanel)
    LinearLayout day1RewardPanel;
    @BindView(R.id.day2RewardPanel)
    LinearLayout day2RewardPanel;
    @BindView(R.id.day3RewardPanel)
    LinearLayout day3RewardPanel;
    @BindView(R.id.day4RewardPanel)
    LinearLayout day4RewardPanel;
    @BindView(R.id.day5RewardPanel)
    LinearLayout day5RewardPanel;
    @BindView(R.id.day6RewardPanel)
    LinearLayout day6RewardPanel;
    @BindView(R.id.day7RewardPanel)
    LinearLayout day7RewardPanel;
    /**
     * Per-day check marks, the counterpart of the reward icons: for each day, updateDayRewardViews
     * shows the check mark exactly when it hides the reward icon.
     */
    @BindView(R.id.dai1OK)
    ImageView dai1OK;
    @BindView(R.id.dai2OK)
    ImageView dai2OK;
    @BindView(R.id.dai3OK)
    ImageView dai3OK;
    @BindView(R.id.dai4OK)
    ImageView dai4OK;
    @BindView(R.id.dai5OK)
    ImageView dai5OK;
    @BindView(R.id.dai6OK)
    ImageView dai6OK;
    @BindView(R.id.dai7OK)
    ImageView dai7OK;

    @BindView(R.id.shareText)
    TextView shareText;

    /**
     * Carries every server request from this screen: the check-in, the notification task and the
     * user reload after an ad.
     */
    UserPresenter presenter;

    /**
     * Readable labels that showUserUpdate substitutes for task codes in a failure message, so the
     * user sees a label in place of a code such as add_coin_checkin.
     */
    final String checkinLabel = "điểm danh";
    final String receiveRewardLabel = "nhận thưởng";
    final String reward5000Label = "nhận thưởng 5000 bước";
    final String reward10000Label = "nhận thưởng 10000 bước";
    /**
     * Limit hints for the comment-reward text; initData picks normalLimitHint when
     * AppSession.loadVip() is true and vipLimitHint when it is false.
     */
    final String vipLimitHint = "3 kinh nghiệm và 1 Xu / lần (giới hạn 2 lần trong ngày - tài khoản VIP 10 lần)";
    final String normalLimitHint = "3 kinh nghiệm và 1 Xu / lần (giới hạn 10 lần trong ngày)";
    final String commentRewardFormat = "Bình luận truyện, trò chuyện cùng mọi người sẽ nhận %s";

    @BindView(R.id.label_rate_comment_novel)
    TextView label_rate_comment_novel;

    /**
     * Parallel arrays indexed 0 to 6 for days 1 to 7, built in initData; updateDayRewardViews
     * relies on all three having the same length and order.
     */
    LinearLayout[] dayRewardPanels;
    ImageView[] dayRewardIcons;
    ImageView[] dayOkIcons;
    /**
     * Loading dialog shared by btnWatchAdsClick, the ad listener callbacks and onDestroy; each
     * outcome of an ad request dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Rewarded ad of the latest request; onDestroy detaches its listener and destroys it.
     */
    private MaxRewardedAd rewardedAd;

    /**
     * Fallback invite text, used when AppSession holds no share text or an empty one.
     */
    String defaultShareText = "Với mỗi lượt cài và đăng nhập bạn sẽ nhận được 10 Xu.\nKhi bạn bè nâng cấp VIP, bạn nhận thưởng ngay 10 ngày VIP";

    @Override
    public int getLayoutId() {
        return R.layout.activity_earn_coin;
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        // Builds the activity component from the shared dependencies and lets it inject into this
        // activity.
        DaggerActivityComponent.builder().appDependencies(appDependencies).build().injectEarnCoin(this);
    }

    @Override
    public void initData() {
        presenter.accept(this);
        presenter.setActivity(this);

        updateTotalCoin();

        // The arrays must exist before updateDayRewardViews below, which indexes all three by day.
        dayRewardPanels = new LinearLayout[]{day1RewardPanel, day2RewardPanel, day3RewardPanel, day4RewardPanel, day5RewardPanel, day6RewardPanel, day7RewardPanel};
        dayRewardIcons = new ImageView[]{day1Reward, day2Reward, day3Reward, day4Reward, day5Reward, day6Reward, day7Reward};
        dayOkIcons = new ImageView[]{dai1OK, dai2OK, dai3OK, dai4OK, dai5OK, dai6OK, dai7OK};

        if (AppSession.getEarnCoinShareApp() != null && !AppSession.getEarnCoinShareApp().isEmpty()) {
            shareText.setText(AppSession.getEarnCoinShareApp());
        } else {
            shareText.setText(defaultShareText);
        }

        label_rate_comment_novel.setText(String.format(commentRewardFormat, AppSession.loadVip() ? normalLimitHint : vipLimitHint));

        updateDayRewardViews();
        // For the version string 4.12 the buy-coin row and dividers keep the visibility the layout
        // gives them; for any other version the stored coin link decides.
        if (!AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
            if (!AppSession.getCoinLink().isEmpty()) {
                buyCoin.setVisibility(View.VISIBLE);
                vLineBuyCoin1.setVisibility(View.VISIBLE);
                vLineBuyCoin2.setVisibility(View.VISIBLE);
            } else {
                buyCoin.setVisibility(View.GONE);
                vLineBuyCoin1.setVisibility(View.GONE);
                vLineBuyCoin2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * Sends the notification task, loadTaskUser with 1 and add_coin_notification, only when
     * notifications are already allowed. On Android 13 and later it checks POST_NOTIFICATIONS and
     * asks for it when missing, with the answer handled in onRequestPermissionsResult. Below 13 it
     * uses areNotificationsAllowed and otherwise offers the app's notification settings. Turning
     * notifications on in settings does not send the task by itself, so the user must tap again
     * afterwards.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Quyền đã được cấp
                presenter.loadTaskUser(1, "add_coin_notification");
            } else {
                // Yêu cầu quyền
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, notificationRequestCode);
            }
        } else { // Android 12 trở xuống
            // Kiểm tra trạng thái quyền thông báo
            if (areNotificationsAllowed()) {
                presenter.loadTaskUser(1, "add_coin_notification");
            } else {
                // Offers to open this app's notification settings; cancelling only closes the
                // dialog.
                new AlertDialog.Builder(this)
                        .setTitle("Vui lòng cho phép ReaderHub được nhận thông báo?")
                        .setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent settingsIntent = new Intent();
                                settingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // From Android O the settings page reads the package from
                                // android.provider.extra.APP_PACKAGE; older releases read
                                // app_package and app_uid, so the extras are chosen by version.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    settingsIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                } else {
                                    settingsIntent.putExtra("app_package", getPackageName());
                                    settingsIntent.putExtra("app_uid", getApplicationInfo().uid);
                                }
                                startActivity(settingsIntent);
                            }
                        })
                        .setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Request code that ties the POST_NOTIFICATIONS request to its result in
     * onRequestPermissionsResult.
     */
    final int notificationRequestCode = 456;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == notificationRequestCode) {
            // An empty result array, as when the request is interrupted, counts as not granted; a
            // denial sends nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Quyền đã được cấp
                presenter.loadTaskUser(1, "add_coin_notification");
            }
        }
    }

    /**
     * Reports whether this app may post notifications. From Android O it returns false when
     * notifications are off for the whole app, or when any channel named Audio Services, Download
     * Audio or Download Book has IMPORTANCE_NONE. Channels with other names are ignored, and with
     * no channels at all the result is true. Before O only the app-wide switch counts.
     */
    public boolean areNotificationsAllowed() {
        List<String> channels = new ArrayList<>();
        channels.add("Audio Services");
        channels.add("Download Audio");
        channels.add("Download Book");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (!manager.areNotificationsEnabled()) {
                return false;
            }

            List<NotificationChannel> channels2 = manager.getNotificationChannels();
            for (NotificationChannel channel : channels2) {
                if (channels.contains(channel.getName())) {
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            return notificationManagerCompat.areNotificationsEnabled();
        }
    }

    /**
     * Shares an invite link for the current user through the system share sheet. The long link is
     * the stored share-book link followed by /apps?user= and the user id. The method asks Firebase
     * Dynamic Links for a short form and shares that on success. If the request fails, or the
     * builder throws IllegalArgumentException synchronously, the long link is shared instead. All
     * three paths use the same subject, which adds từ and the user name only when the stored name
     * is not empty.
     */
    public static void shareApp(final Activity activity) {
        final String userId = AppSession.loadUserId();
        final String safeToShareLink = AppSession.getShareBookLink() + "/apps" + "?user=" + userId;
        try {
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(safeToShareLink))
                    .setDomainUriPrefix("https://readerhub.example/")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("evnotro.vip.android").build()
                    )
                    .setIosParameters(new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID").setAppStoreId("YOUR_APP_STORE_ID").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            Uri shortLink = shortDynamicLink.getShortLink();
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Mời trải nghiệm ReaderHub %s\nNgười bạn đồng hành cùng bạn mỗi ngày", AppSession.loadUserName().isEmpty() ? "" : ("từ " + AppSession.loadUserName())));
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            activity.startActivity(Intent.createChooser(sendIntent, "Chia sẻ"));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Falls back to the long link, so sharing still works without a short
                            // one.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Mời trải nghiệm ReaderHub %s\nNgười bạn đồng hành cùng bạn mỗi ngày", AppSession.loadUserName().isEmpty() ? "" : ("từ " + AppSession.loadUserName())));
                            sendIntent.putExtra(Intent.EXTRA_TEXT, safeToShareLink);
                            activity.startActivity(Intent.createChooser(sendIntent, "Chia sẻ"));
                        }
                    });
        } catch (IllegalArgumentException e) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Mời trải nghiệm ReaderHub %s\nNgười bạn đồng hành cùng bạn mỗi ngày", AppSession.loadUserName().isEmpty() ? "" : ("từ " + AppSession.loadUserName())));
            sendIntent.putExtra(Intent.EXTRA_TEXT, safeToShareLink);
            activity.startActivity(Intent.createChooser(sendIntent, "Chia sẻ"));
        }
    }

    /**
     * Opens this screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EarnCoinActivity.class);
        context.startActivity(intent);
    }

    /**
     * Chooses the check-in value from the streak count stored before this check-in. The streak
     * still holds when today's start is at most one day after the last check-in day, which covers
     * yesterday and today. Within a streak, a count of 6 or more gives 3 to 5, a count of 4 or 5
     * gives 2, and lower counts give 1. A broken streak gives 1. Example: count 4 with the last
     * check-in yesterday gives 2; the same count after a two-day gap gives 1.
     */
    int calculateDailyReward() {
        int sequenceCheckin = AppSession.getDailyRewardCount();
        if (AppSession.getTodayStartMillis() - AppSession.getLastDailyReward() <= EarnCoinActivity.this.oneDayMillis) {
            if (sequenceCheckin >= 6) { // Random 3 -> 5 xu
                // Math.random()*2 lies in [0, 2), so rounding 3 plus it gives 3 below 0.5, 4 from
                // 0.5 to under 1.5 and 5 from 1.5 on; 3 and 5 each have a quarter chance, 4 a
                // half.
                int rand = (int) Math.round(3 + (Math.random() * 2));
                return rand;
            } else if (sequenceCheckin > 3) { // Nhận 2 xu
                return 2;
            }
        }
        return 1;
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, one day in milliseconds. Because showUserUpdate stores the
     * last check-in as a day start, yesterday's check-in lies exactly this far from today's start
     * and still counts.
     */
    final int oneDayMillis = 86400000;

    /**
     * Redraws the seven-day strip from AppSession. It first resets every day to the plain
     * background with its reward icon. It then marks finished days with the ok background and a
     * check mark, and highlights the pending day with the ok background while keeping its reward
     * icon.
     */
    void updateDayRewardViews() {
        Drawable normalBG = ContextCompat.getDrawable(this, R.drawable.reward_style);
        Drawable okBG = ContextCompat.getDrawable(this, R.drawable.reward_style_ok);
        for (int i = 0; i < dayRewardPanels.length; ++i) {
            dayRewardPanels[i].setBackground(normalBG);
            dayRewardIcons[i].setVisibility(View.VISIBLE);
            dayOkIcons[i].setVisibility(View.GONE);
        }

        long todayStart = AppSession.getTodayStartMillis();
        long lastDaily = AppSession.getLastDailyReward();
        boolean isDailyRewardInSequence = todayStart - lastDaily <= this.oneDayMillis;
        // The stored count is 1-based, so subtracting 1 gives the index of the last finished day;
        // clamping to 0 makes a count of 0 draw like a count of 1.
        int dailyRewardCount = AppSession.getDailyRewardCount() - 1;
        if (dailyRewardCount < 0) dailyRewardCount = 0;
        // Collected means the last check-in day equals today's start, which is the value
        // showUserUpdate stores after a successful check-in.
        boolean isDailyRewardCollected = lastDaily == todayStart;
        if (isDailyRewardInSequence) { // Hiển thị có vết
            // Marks index 0 through the last finished day, but the break stops before index 6, so
            // day 7 is marked only by the step below. Example: stored count 3 marks indices 0 to 2
            // as done.
            for (int i = 0; i <= dailyRewardCount; ++i) {
                if (i >= dayRewardPanels.length - 1) break;
                dayRewardPanels[i].setBackground(okBG);
                dayRewardIcons[i].setVisibility(View.GONE);
                dayOkIcons[i].setVisibility(View.VISIBLE);
            }
            // Already checked in today: the last finished day is drawn as done, clamped to day 7,
            // which is how a count of 7 or more fills all seven days.
            if (isDailyRewardCollected) {
                int index = dailyRewardCount;
                if (index >= dayRewardPanels.length - 1)
                    index = dayRewardPanels.length - 1;
                dayRewardPanels[index].setBackground(okBG);
                dayRewardIcons[index].setVisibility(View.GONE);
                dayOkIcons[index].setVisibility(View.VISIBLE);
            } else {
                // Not yet checked in today: the day after the last finished one is highlighted as
                // pending, clamped to day 7. Example: stored count 3 with a check-in yesterday
                // highlights index 3, day 4; count 10 highlights day 7.
                int index = dailyRewardCount + 1;
                if (index >= dayRewardPanels.length - 1)
                    index = dayRewardPanels.length - 1;
                dayRewardPanels[index].setBackground(okBG);
                dayRewardIcons[index].setVisibility(View.VISIBLE);
                dayOkIcons[index].setVisibility(View.GONE);
            }
        } else { // Bắt đầu đếm từ ngày 1
            if (isDailyRewardCollected) {
                dayRewardPanels[0].setBackground(okBG);
                dayRewardIcons[0].setVisibility(View.GONE);
                dayOkIcons[0].setVisibility(View.VISIBLE);
            } else {
                dayRewardPanels[0].setBackground(okBG);
                dayRewardIcons[0].setVisibility(View.VISIBLE);
                dayOkIcons[0].setVisibility(View.GONE);
            }
        }
    }

    void updateTotalCoin() {
        // Concatenating with an empty string turns the stored balance into text for the view.
        totalCoinValue.setText("" + AppSession.loadCoin());
    }

    @OnClick(R.id.btnBuyCoin)
    void btnBuyCoin() {
        String link = AppSession.getCoinLink();
        if (link.startsWith("https://www")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else if (link.startsWith("http")) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        }
    }

    @OnClick(R.id.btnShare)
    void btnShareClick() {
        shareApp(this);
    }

    @Override
    public void showUserProfile(User userProfileEntity) {

    }

    @Override
    public void showConfig(Config config) {

    }

    @OnClick(R.id.btnwalking)
    void btnwalkingClick() {
    }

    @OnClick(R.id.btnWatchAds)
    void btnWatchAdsClick() {
        progressDialog = ProgressDialog.show(this, "", "Vui lòng đợi tải quảng cáo...", true);
        progressDialog.setCancelable(true);

        if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Không tải được quảng cáo. Vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }, 1000);
        } else {

            if (!ReaderApplication.getInstance().isAdsInitialized) {
                ReaderApplication.getInstance().initAds();
                // The ad type is set to 2 only on this first initialization.
                AdContextProvider.setAdType(2);
            }

            if (AdContextProvider.getAdNetwork().equals(AdContextProvider.applovinNetwork)) {
                rewardedAd = MaxRewardedAd.getInstance(AdContextProvider.getAdUnitId(), this);
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                        // Both failure callbacks close the dialog and show the SDK's error
                        // message.
                        progressDialog.dismiss();
                        Toast.makeText(EarnCoinActivity.this, maxError.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        progressDialog.dismiss();
                        Toast.makeText(EarnCoinActivity.this, maxError.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdLoaded(MaxAd maxAd) {
                        // The dialog closes as soon as the ad loads; the ad is shown only if it
                        // reports ready.
                        progressDialog.dismiss();
                        if (rewardedAd.isReady()) {
                            rewardedAd.showAd();
                        }
                    }

                    @Override
                    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                        // No reward is counted locally; the presenter reloads the user instead.
                        presenter.loadUser();
                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd maxAd) {

                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd maxAd) {

                    }
                });
                rewardedAd.loadAd();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Không tải được quảng cáo. Vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.dailyReward)
    void dailyRewardClick() {
        // Sends the check-in task with the value from calculateDailyReward. The streak and the
        // strip change only when the reply reaches showUserUpdate.
        presenter.loadTaskUser(calculateDailyReward(), "add_coin_checkin");
    }

    @OnClick(R.id.btnnotify)
    void btnnotifyClick() {
        requestNotificationPermission();
    }

    @Override
    public void showSignedOut() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showUser(User user) {

    }

    @Override
    public void showUserUpdate(User user) {
        // Handles the presenter's reply to a task. On success it saves the new balance and toasts
        // the difference from the previous one; for example, 20 before and 23 after shows 3. The
        // previous value must be read before saveCoin overwrites it. A check-in reply also stores
        // the server's streak count and, once the streak reaches 7, marks today as the no-ads
        // reward day. On failure, task codes in the message are swapped for the readable labels.
        if (user.success) {
            long coin = user.data.user.coin;
            long previousCoin = AppSession.loadCoin();
            AppSession.saveCoin(coin);
            Toast.makeText(context, "Bạn đã nhận được " + (coin - previousCoin) + " coin", Toast.LENGTH_SHORT).show();
            updateTotalCoin();
            if (user.task != null && !user.task.isEmpty()) {
                if (user.task.equals("add_coin_checkin")) {
                    long today = AppSession.getTodayStartMillis();
                    long lastDaily = AppSession.getLastDailyReward();
                    AppSession.setDailyRewardCount(user.data.sequenceCheckin);
                    if (user.data.sequenceCheckin >= 7) {
                        AppSession.setNoAdsRewardDay(AppSession.getTodayStartMillis());
                    }
                    // Storing today's start makes isDailyRewardCollected true in
                    // updateDayRewardViews and keeps tomorrow's check-in within one day.
                    AppSession.setLastDailyReward(AppSession.getTodayStartMillis());
                    updateDayRewardViews();
                }
            }
        } else {
            String message = user.message;
            message = message.replace("add_coin_checkin", checkinLabel);
            message = message.replace("add_coin_notification", receiveRewardLabel);
            message = message.replace("add_coin_walk_5000", reward5000Label);
            message = message.replace("add_coin_walk_10000", reward10000Label);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void complete() {

    }

    @OnClick(R.id.nhanthongbao)
    void nhanthongbaoClick() {
        // Shows fixed, device-specific steps for turning on per-category notifications; its only
        // button closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Lưu ý")
                .setMessage("Đối với thiết bị Samsung đang ở phiên bản One UI 6.1 trở lên, mặc định Samsung sẽ tắt tính năng quản lý thông báo theo danh mục. Để bật lại, bạn cần thực hiện các bước sau:\n" +
                        "  1.  Vào Cài đặt → Thông báo → Cài đặt nâng cao → Bật Quản lý danh mục thông báo cho từng ứng dụng\n" +
                        "  2.  Mở Cài đặt của ứng dụng → chọn thông báo → chọn Thể loại thông báo, và Bật các mục thông báo lên (mặc định lúc đầu sẽ bị tắt)\n" +
                        "  3.  Gỡ và cài đặt lại ứng dụng ReaderHub.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Kiếm xu");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen holds. It tells the presenter it is done and dismisses a
        // still-visible dialog so its window does not outlive the activity. It then detaches and
        // destroys the rewarded ad so its listener no longer refers to this activity.
        super.onDestroy();
        if (presenter != null) presenter.onDone();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }
}
