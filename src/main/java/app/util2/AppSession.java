/*
 * Keeps the signed-in user's session and many server-sent settings for the reader app, all as
 * static members over persistent key-value storage. Session data lives in the "user_data"
 * SharedPreferences file. saveUserSession writes it as a whole, and loadUserSession or the
 * single-key loaders read it back; most loaders also refresh the matching static field. Other
 * settings go through PrefsManager, mostly as plain set and get pairs with per-key defaults.
 * Several helpers keep time-based state in storage: an ad counter, an open-ad gate, a no-ads
 * window and a hash-checked experience counter, with day boundaries found by truncating epoch
 * milliseconds. The rest are stateless helpers for sharing, support mail, report pages, marked-up
 * screenshots, label colours and MD5 hex digests.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.WebActivity;
import evnotro.vip.android.ui.activity.newreader.FontSizeUtils;
import evnotro.vip.android.ui.fragment.RecommendFragment;

public class AppSession {

    /**
     * Null until markNotifyRead first runs. From then on it is the in-process copy of the
     * read-notification timestamps, and getNotifyReadSet returns it instead of the stored set.
     * Nothing in this class clears it, so logout leaves it in place.
     */
    static Set<String> notifyReadSet;

    /**
     * Six labels whose meaning depends on their position; an index saved elsewhere would point at
     * a different label if entries were inserted or reordered.
     */
    public static final String[] durationLabels = {"15 Phút", "30 Phút", "60 Phút", "3 Chương", "5 Chương", "10 Chương"};

    /**
     * Six raw audio resource ids; as with the labels above, array position is the only link
     * between an index and a sound.
     */
    public static final int[] soundIds = {
            R.raw.thiennhien,
            R.raw.thugian,
            R.raw.thugian2,
            R.raw.piano_rain,
            R.raw.rain,
            R.raw.trinhtham,
    };

    public static int defaultCode = 7;
    /**
     * Lazily filled by getCachedHome. An empty string means not yet computed, so it is recomputed
     * on every call while the source keeps returning empty.
     */
    public static String cachedHomeValue = "";
    /**
     * Input to HomeActivity.deriveKey16 in getCachedDeviceKey. Once a non-empty derived key is
     * cached, changing this field has no effect until the process restarts.
     */
    public static String appKey = "APP_KEY_PLACEHOLDER";
    /**
     * Lazy cache for getCachedDeviceKey, with the same empty-means-unset rule as cachedHomeValue.
     */
    public static String cachedDeviceKey = "";

    /**
     * In-memory mirrors of the stored session, filled by loadUserSession and partly by the
     * single-field loaders. Because storage can change behind them, the loaders re-read storage
     * instead of returning these fields.
     */
    private static String userId;
    private static String uniqueId = "";
    private static String token = "";
    private static String userName = "";
    private static String userEmail = "";
    private static String userAvatar = "";
    private static long userCreated;
    private static long userExpired;
    private static long userCoin;
    private static boolean userVip;
    private static int userReferers;
    /**
     * Preference key names exposed so other classes reach the same entries. Renaming a value
     * orphans any data already stored under the old name.
     */
    public static String emailSupportKey = "email_support";
    public static String recordedKey = "config_recorded";
    public static String screenshotKey = "config_screenshot";
    public static String vipEventKey = "config_vipevent";
    public static String vipLinkKey = "config_viplink";
    public static String linkTitleKey = "config_linktitle";
    public static String oneMonthKey = "config_1thang";
    public static String threeMonthKey = "config_3thang";
    public static String sixMonthKey = "config_6thang";
    public static String twelveMonthKey = "config_12thang";
    public static String autoLogoutKey = "config_autologout";
    public static String androidVerKey = "config_android_ver";
    public static String shareLinkKey = "config_share_link";
    public static String shareBookLinkKey = "config_link_share_book";
    public static String supportLinkKey = "config_support_link";
    public static String shareTitleKey = "config_share_title";
    public static String shareMessageKey = "config_share_message";
    public static String vipButtonKey = "config_vip_button";
    public static String flagSecureKey = "config_flag_secure";
    public static String helpKey = "config_help";

    /**
     * Fallback for getUnlockMessage when no server text is stored. The coin figure in it is
     * literal text, equal to getUnlockCoins' default, and does not follow a stored unlock price.
     */
    static String unlockMessage = "Truyện này được làm riêng cho thành viên yêu cầu và góp xu! (Được đọc trước trong thời gian khóa.)\n\nĐể đọc truyện vui lòng chờ hết thời gian khóa hoặc sử dụng 300 xu mở khóa!";

    /**
     * Returns Constant.off when the key was never written, so the setting stays off until
     * configuration sets it.
     */
    public static String getOpenNovelWarning() {
        return PrefsManager.getInstance().getStringWithDefault("config_show_warning_alert_open_novel", Constant.off);
    }

    public static boolean isBookRequestClicked() {
        // Reads the user_data file directly rather than PrefsManager; setBookRequestClicked writes
        // the same key there.
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("CLICK_BOOK_REQUEST_ACTIVITY", false);
    }

    public static void setDepositCreate(int depositNoti) {
        PrefsManager.getInstance().putInt("key_config_deposit_create", depositNoti);
    }

    /**
     * Level values are written only by saveUserSession; after logout or clearAll they read as 0 or
     * empty strings.
     */
    public static int getLevel() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sharedPref.getInt("level", 0);
    }

    public static void logout(Activity activity) {
        // Zeroed so the recommendation fragment's last-refresh time no longer reflects the
        // previous account.
        RecommendFragment.lastRefreshTime = 0;
        // saveUserSession below clears these again, because it reloads every session field from
        // the emptied store.
        uniqueId = "";
        token = "";
        userName = "";
        // login_type and config_key_frame live in PrefsManager, which saveUserSession does not
        // touch, so they are reset here.
        PrefsManager.getInstance().putInt("login_type", 0);
        PrefsManager.getInstance().remove("config_key_frame");
        // Both daily reward values return to zero, so the next account inherits neither the
        // previous claim count nor its timestamp.
        setDailyRewardCount(0);
        setLastDailyReward(0);

        // Writes empty or zero values to every session key in user_data, including level and
        // phone, in one commit. Unlike clearAll, the int user_id key is left unchanged.
        AppSession.saveUserSession(activity, "", "", "", "", "", "", 0, 0,
                0, false, 0, "", "", 0, 0, "");
    }

    public static void setDepositMin(int depositMin) {
        PrefsManager.getInstance().putInt("key_config_deposit_min", depositMin);
    }

    public static String getLevelColor() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sharedPref.getString("levelColor", "");
    }

    /**
     * Hashes the string's bytes in the platform default charset and hex-encodes each digest byte
     * as two lowercase digits. Example: byte 0x0A gives "a" from toHexString, padded to "0a". Byte
     * -16 masked with 0xff is 240, giving "f0". The result has 32 characters, or is empty if MD5
     * is unavailable; a null input throws.
     */
    public static String md5Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns a negative byte into 0 to 255; without it toHexString would print
                // the sign-extended int, such as "fffffff0" for -16.
                String hex = Integer.toHexString(b & 0xff);
                while (hex.length() < 2) hex = "0" + hex;
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setDepositXuDes(String depositXuDes) {
        PrefsManager.getInstance().putString("key_config_deposit_xu_des", depositXuDes);
    }

    public static String getLevelName() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sharedPref.getString("levelName", "");
    }

    public static void openReport(Activity activity, int chapterId) {
        // The base URL is joined before formatting, so only the three %s slots are filled: the
        // chapter id, the device id and the stored unique id. The unique id reads as empty after
        // logout.
        String url = String.format(Constant.getBaseUrl() + "/novelbox/report?chapter-id=%s&device=%s&uid=%s&platform=android",
                chapterId, ApiHelper.getDeviceId(), AppSession.loadUniqueId());

        Intent intent = new Intent(activity, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));

        activity.startActivity(intent);
    }

    public static void setEbookLink(String ebookLink) {
        PrefsManager.getInstance().putString("key_config_ebook_link", ebookLink);
    }

    public static int getLevelProgress() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sharedPref.getInt("levelProcess", 0);
    }

    /**
     * Opens a mail composer through a mailto URI rather than ACTION_SEND, so only apps that handle
     * mailto links are offered.
     */
    public static void sendSupportEmail(Activity activity, String subject) {
        // The six slots are filled in order: user name, user id, a fixed version string,
        // manufacturer in upper case plus model, SDK level and device id.
        String messageToFormat = "<html><body><br><br>Name: %s<br>ID: %s<br>App Version: %s<br>Device: %s<br>OS Version: %s<br>Device ID: %s<br></body></html>";
        String message = String.format(messageToFormat,
                AppSession.loadUserName(),
                AppSession.loadUserId(),
                "4.12",
                Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL,
                Build.VERSION.SDK_INT,
                ApiHelper.getDeviceId());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Html.fromHtml turns the br tags into line breaks, so the body goes out as plain text.
        // The recipient comes from getEmailSupport, which has a built-in fallback.
        intent.setData(Uri.parse("mailto:?subject=" + subject + "&body=" + Html.fromHtml(message) + "&to=" + getEmailSupport()));
        // If no app handles the mailto link, the exception is caught and only printed, so the user
        // sees no feedback.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLockDetail(String lockDetail) {
        PrefsManager.getInstance().putString("key_config_lock_detail", lockDetail);
    }

    public static long getLastChatId() {
        return PrefsManager.getInstance().getLongWithDefault("key_last_id_chat", 0L);
    }

    public static void setTwelveMonthPrice(String twelveMonth) {
        PrefsManager.getInstance().putString(twelveMonthKey, twelveMonth);
    }

    public static void setMessageUnlock(String messageUnlock) {
        PrefsManager.getInstance().putString("key_config_message_unlock", messageUnlock);
    }

    /**
     * Uses PrefsManager.getLong with no explicit default; logout stores 0 here through
     * setLastDailyReward.
     */
    public static long getLastDailyReward() {
        return PrefsManager.getInstance().getLong("last_reward_daily");
    }

    public static void setOneMonthPrice(String oneMonth) {
        PrefsManager.getInstance().putString(oneMonthKey, oneMonth);
    }

    public static void setUnlockCoins(int unlockCoins) {
        PrefsManager.getInstance().putInt("key_config_unlock_coins", unlockCoins);
    }

    public static String getShareBookLink() {
        return PrefsManager.getInstance().getStringWithDefault(shareBookLinkKey, "");
    }

    public static void setThreeMonthPrice(String threeMonth) {
        PrefsManager.getInstance().putString(threeMonthKey, threeMonth);
    }

    public static void setWalterMarkRate(int walterMarkRate) {
        PrefsManager.getInstance().putInt("key_config_walter_mark_rate", walterMarkRate);
    }

    public static String getMessageRead() {
        return PrefsManager.getInstance().getStringWithDefault("key_message_read", "");
    }

    public static void setSixMonthPrice(String sixMonth) {
        PrefsManager.getInstance().putString(sixMonthKey, sixMonth);
    }

    public static void setWalterMarks(String walterMarks) {
        PrefsManager.getInstance().putString("key_config_walter_marks", walterMarks);
    }

    public static Set<String> getNotifyReadSet() {
        // Once markNotifyRead has built the in-memory set, that set is returned and storage is not
        // read again in this process.
        if (AppSession.notifyReadSet != null) return AppSession.notifyReadSet;
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // Without the cache, the set held by SharedPreferences is returned as is. Callers must not
        // modify it in place, because such changes are not reliably persisted; markNotifyRead
        // copies it for that reason.
        return sharedPref.getStringSet("list_notify_read", new HashSet<>());
    }

    public static void setAdmin(String admin) {
        PrefsManager.getInstance().putString("config_admin", admin);
    }

    public static void setWebLink(String webLink) {
        PrefsManager.getInstance().putString("key_config_web_link", webLink);
    }

    public static String getPinMessage() {
        return PrefsManager.getInstance().getStringWithDefault("config_pin_message", "");
    }

    public static void setAdminName(String adminName) {
        PrefsManager.getInstance().putString("config_admin_name", adminName);
    }

    public static void shareImage(Activity activity, File imgFile, String title) {
        Uri apkURI = Uri.fromFile(imgFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
        // The stream is a FileProvider content URI. The authority string must match the provider
        // declared in the manifest, and the file must lie in a path that provider exposes;
        // otherwise getUriForFile throws before the try block.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "evnotro.vip.android.files", imgFile));
        // A missing share target is caught and logged only.
        try {
            activity.startActivity(Intent.createChooser(shareIntent, "Chia sẻ"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getPrimaryTextColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // Looks up textColorPrimary through the context's styled attributes and returns -1 when no
        // colour resolves. As an int, -1 is also opaque white, so callers cannot tell a missing
        // attribute from white text.
        return context.obtainStyledAttributes(typedValue.data, new int[]{
                android.R.attr.textColorPrimary
        }).getColor(0, -1);
    }

    public static void setAndroidVersion(String androidVersion) {
        PrefsManager.getInstance().putString(androidVerKey, androidVersion);
    }

    public static void shareText(Activity activity, String message) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The subject is an empty string, so targets that show a subject get a blank one.
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            activity.startActivity(Intent.createChooser(intent, "Chia sẻ"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap createWatermarkBitmap(View view, String watermark) {
        // Captures the root of the whole window rather than the given view, so the text lands at
        // fixed coordinates of the full screen.
        View viewRoot = view.getRootView();
        // The drawing cache must be enabled before getDrawingCache returns a bitmap. It is
        // disabled again below, which releases the cache, so only the copy made on the next line
        // survives.
        viewRoot.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(viewRoot.getDrawingCache());

        TextPaint tp = new TextPaint();
        tp.setColor(ContextCompat.getColor(view.getContext(), R.color.red));
        tp.setTextSize(FontSizeUtils.spToPx(24));
        tp.setAntiAlias(true);
        tp.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        Canvas canvas = new Canvas(bm);
        // Baseline at x 50 and y 100 pixels from the top-left corner. Text wider than the screen
        // is clipped, not wrapped.
        canvas.drawText(watermark, 50, 100, tp);

        viewRoot.setDrawingCacheEnabled(false);

        return bm;

    }

    public static void setAuthorLink(String authorLink) {
        PrefsManager.getInstance().putString("config_author_link", authorLink);
    }

    /**
     * Writes the bitmap as JPEG at quality 80 into Download/ReaderApp on external storage,
     * creating the folder when it is missing. Returns the file path, or an empty string if
     * anything throws. An existing file with the same name is overwritten.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        String resultPath = "";

        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Download";

        String filePath = sdcardPath + "/ReaderApp";

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            File tempImage = new File(filePath, name);
            FileOutputStream fos = new FileOutputStream(tempImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            resultPath = tempImage.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultPath;
    }

    /**
     * Paints a black box behind the text, then the text in the accent colour, on a copy of the
     * root view's drawing. position is the text baseline in pixels. The box runs from 70 above it
     * to 30 below it, and horizontally from 40 to the text width plus 80. Example: position 200
     * and text 300 px wide give a box from (40,130) to (380,230), with the text starting at x 50.
     */
    public static Bitmap createBannerBitmap(View view, String banner, int position) {
        View viewRoot = view.getRootView();
        viewRoot.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(viewRoot.getDrawingCache());

        TextPaint tp = new TextPaint();
        tp.setColor(ContextCompat.getColor(view.getContext(), R.color.black));
        tp.setTextSize(FontSizeUtils.spToPx(24));
        tp.setAntiAlias(true);
        tp.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        Canvas canvas = new Canvas(bm);
        // The box is drawn with the same paint while it is still black; the colour changes only
        // afterwards, so this call order decides which part gets which colour.
        canvas.drawRect(40, position - 70, 30 + (tp.measureText(banner) + 50), position + 30, tp);
        tp.setColor(ContextCompat.getColor(view.getContext(), R.color.colorAccent));
        canvas.drawText(banner, 50, position, tp);
        viewRoot.setDrawingCacheEnabled(false);

        return bm;
    }

    public static void setAutoLogout(String autoLogout) {
        PrefsManager.getInstance().putString(autoLogoutKey, autoLogout);
    }

    /**
     * Same lookup as getPrimaryTextColor but for textColorSecondary, with the same -1 fallback.
     */
    public static int getSecondaryTextColor(Context context) {
        TypedValue typedValue = new TypedValue();
        return context.obtainStyledAttributes(typedValue.data, new int[]{
                android.R.attr.textColorSecondary
        }).getColor(0, -1);
    }

    public static void setChatLink(String chatLink) {
        PrefsManager.getInstance().putString("config_chat", chatLink);
    }

    public static String getShareLink() {
        return PrefsManager.getInstance().getStringWithDefault(shareLinkKey, "");
    }

    public static void setBookRequestClicked(boolean value) {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("CLICK_BOOK_REQUEST_ACTIVITY", value);
        // commit writes synchronously before returning, unlike apply. The other commit calls in
        // this class behave the same way.
        editor.commit();
    }

    public static String getShareMessage() {
        // An empty stored value counts as missing, so the built-in text is used when the server
        // sends an empty string, not only when the key is absent.
        String shareMessage = PrefsManager.getInstance().getStringWithDefault(shareMessageKey, "");
        if (shareMessage.isEmpty()) {
            shareMessage = "- Cung cấp dịch vụ tốt nhất với \ngiá rẻ nhất.\n- Cập nhật và thêm truyện VIP mỗi ngày.\n- Thêm nhiều tính năng, giọng đọc mới.";
        }
        return shareMessage;
    }

    public static void setCoinLink(String coinLink) {
        PrefsManager.getInstance().putString("config_coin_link", coinLink);
    }

    public static String getShareTitle() {
        String shareTitle = PrefsManager.getInstance().getStringWithDefault(shareTitleKey, "");
        if (shareTitle.isEmpty()) {
            shareTitle = "Chúng tôi cần sự giúp đỡ của bạn!\n\nChia sẻ ứng dụng đến mọi người để giúp chúng tôi: ";
        }
        return shareTitle;
    }

    public static void setRecorded(String recorded) {
        PrefsManager.getInstance().putString(AppSession.recordedKey, recorded);
    }

    public static String getSlider() {
        return PrefsManager.getInstance().getStringWithDefault("config_slider", "");
    }

    public static void setDailyRewardCount(int count) {
        PrefsManager.getInstance().putInt("count_daily_get_reward", count);
    }

    /**
     * Colours a book's label. An explicit color takes precedence over the one derived from the tag
     * text. A tint is tried first; if applying it throws, the same colour is set as a plain
     * background. A colour that cannot be parsed leaves the label as it was.
     */
    public static void tintLabel(View label, String color, String tag) {
        int labelColor;
        try {
            // Example: color "FF0000" becomes "#FF0000" through withHash, while a null or empty
            // color with tag "Vip" uses TabTypes.VIP. When color is empty, tag must be non-null,
            // because resolveTabType lowercases it and a NullPointerException is not caught here.
            labelColor = Color.parseColor(color != null && !color.isEmpty() ? withHash(color) : resolveTabType(tag));
        } catch (IllegalArgumentException e) {
            return;
        }
        try {
            label.setBackgroundTintList(ColorStateList.valueOf(labelColor));
        } catch (Exception e) {
            // The fallback replaces the background with a flat colour, so any shape the original
            // background drawable had is lost.
            label.setBackgroundColor(labelColor);
        }
    }

    /**
     * Matches case-insensitively through toLowerCase, so "VIP" and "vip" are equal. Any other
     * text, including empty, maps to TabTypes.DEFAULT, and a null tab throws.
     */
    public static String resolveTabType(String tab) {
        if (tab.toLowerCase().equals("convert")) {
            return TabTypes.CONVERT;
        } else if (tab.toLowerCase().equals("vip")) {
            return TabTypes.VIP;
        }
        return TabTypes.DEFAULT;
    }

    /**
     * Adds count to the stored full-screen ad counter and returns the new total. VIP users get 0
     * and the stored counter is left untouched. Example: stored 2 with count 1 writes and returns
     * 3, and count -1 writes and returns 0. Other negative counts subtract.
     */
    public static int updateFullAdsCount(int count) {
        int showAdsCount;
        if (isVipUser(ReaderApplication.getInstance())) {
            return 0;
        }
        SharedPreferences sharedFull = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        int saved = sharedFull.getInt("count_full_ads_key", 0);
        // -1 resets the counter
        showAdsCount = count == -1 ? 0 : saved + count;
        SharedPreferences.Editor editor = sharedFull.edit();
        editor.putInt("count_full_ads_key", showAdsCount);
        editor.commit();
        return showAdsCount;
    }

    public static String getSupportLink() {
        // The built-in link applies only when the key is absent. An empty stored string is
        // returned as is, unlike getAuthorLink.
        return PrefsManager.getInstance().getStringWithDefault(supportLinkKey, "https://m.me/example-support");
    }

    public static void setNoAdsRewardDay(long day) {
        PrefsManager.getInstance().putLong("day_reward_no_ads", day);
    }

    public static String getTagColor(String tag) {
        // Only "vip", in any case, gets the distinct colour; every other tag is white, and a null
        // tag throws.
        if (tag.toLowerCase().equals("vip")) return "#8D6C9F";
        return "#FFFFFF";
    }

    public static void setDevices(String devices) {
        PrefsManager.getInstance().putString("key_config_devices", devices);
    }

    public static float getTagTextSize(String tag) {
        // 13 for vip tags and 11 otherwise; this method sets no unit.
        if (tag.toLowerCase().equals("vip")) return 13;
        return 11;
    }

    public static void setEarnCoinShareApp(String earnCoinShareApp) {
        PrefsManager.getInstance().putString("config_earn_coin_share_app", earnCoinShareApp);
    }

    public static String getTopStory() {
        return PrefsManager.getInstance().getStringWithDefault("config_top_truyen", "");
    }

    public static void setEmailSupport(String email) {
        PrefsManager.getInstance().putString(emailSupportKey, email);
    }

    /**
     * Returns 1 for a vip tag and 0 for anything else, using the same case-insensitive test as
     * getTagColor and getTagTextSize.
     */
    public static int getVipTagValue(String tag) {
        if (tag.toLowerCase().equals("vip")) {
            return 1;
        } else {
            return 0;
        }
    }

    public static void setEmoji(String emoji) {
        PrefsManager.getInstance().putString("config_emoji", emoji);
    }

    public static String loadUniqueId() {
        // Re-reads storage on every call and overwrites the static uniqueId, so it reflects writes
        // made since the last loadUserSession.
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        uniqueId = sharedPref.getString("user_uniqueId", "");
        return uniqueId;
    }

    public static void setDarkMode(Activity activity, boolean enable) {
        // Writes ENABLE_DARK_MODE in user_data, the key isDarkMode reads; commit makes the value
        // visible to the next read immediately.
        SharedPreferences sharedPref = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("ENABLE_DARK_MODE", enable);
        editor.commit();
    }

    /**
     * Adds one experience point at most once per three minutes (180,000 ms) of wall-clock time,
     * counted from the last accepted save. A sooner call changes nothing, and so does a call after
     * the clock has moved backwards, which makes diff negative.
     */
    public static void updateExperience() {
        long lastSave = PrefsManager.getInstance().getLongWithDefault("last_save_time_exp", 0);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastSave;
        if (diff > 3 * 60 * 1000) {
            long exp = PrefsManager.getInstance().getLongWithDefault("saved_exp", 0);
            // A stored value whose hash does not match is treated as tampered and reset
            if(exp > 0){
                // The hash covers the value plus a fixed suffix. Example: a stored 5 with a
                // matching hash becomes 6, while a stored 5 with a missing or different hash
                // resets to 0 and becomes 1. A stored 0 skips the check.
                String expHash = AppSession.md5Hex(exp + "_SALT_PLACEHOLDER").toLowerCase();
                String hashValue = PrefsManager.getInstance().getStringWithDefault("hash_exp", "");
                if(!hashValue.equals(expHash)){
                    exp = 0;
                }
            }
            exp += 1;
            PrefsManager.getInstance().putLong("last_save_time_exp", currentTime);
            PrefsManager.getInstance().putLong("saved_exp", exp);
            // The hash is recomputed from the new value, so the next check passes for it.
            PrefsManager.getInstance().putString("hash_exp", AppSession.md5Hex(exp + "_SALT_PLACEHOLDER").toLowerCase());
        }
    }

    public static String loadAvatar() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userAvatar = sharedPref.getString("user_avatar", "");
        return userAvatar;
    }

    public static void setFlagSecure(boolean flagSecureBoolean) {
        PrefsManager.getInstance().putBoolean(flagSecureKey, flagSecureBoolean);
    }

    /**
     * Adds a notification timestamp and writes the set back only when it actually changed, so
     * repeating a timestamp costs no write. The in-memory set is what gets stored, and it is
     * created here from a copy of the stored set when absent.
     */
    public static void markNotifyRead(String timestamp) {
        boolean needUpdate = false;
        if (AppSession.notifyReadSet != null) {
            if (!AppSession.notifyReadSet.contains(timestamp)) {
                needUpdate = true;
                AppSession.notifyReadSet.add(timestamp);
            }
        } else {
            // A copy is taken because the set returned by SharedPreferences must not be changed in
            // place.
            AppSession.notifyReadSet = new HashSet<>(getNotifyReadSet());
            AppSession.notifyReadSet.add(timestamp);
            needUpdate = true;
        }
        if (needUpdate) {
            SharedPreferences sharedPref = ReaderApplication.getInstance()
                    .getSharedPreferences("user_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putStringSet("list_notify_read", AppSession.notifyReadSet);
            editor.commit();
        }
    }

    public static long loadCoin() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // Also refreshes userCoin; saveCoin writes the same key and field.
        userCoin = sharedPref.getLong("user_coin", 0);
        return userCoin;
    }

    public static void setHelpCount(int helpCount) {
        PrefsManager.getInstance().putInt(helpKey, helpCount);
    }

    /**
     * True while the stored no-ads day is less than two days (172,800,000 ms) before today's day
     * start. The comparison only makes sense when the stored day came from getTodayStartMillis.
     * Example: stored D, today D plus one day gives 86,400,000 and true, and D plus two days gives
     * false. With nothing stored the value is 0, so the gap is huge and the result is false.
     */
    public static boolean isNoAdsActive() {
        long lastReward = AppSession.getNoAdsDay();
        long currentTime = AppSession.getTodayStartMillis();
        long diff = currentTime - lastReward;
        return diff < (2 * 24 * 60 * 60 * 1000);
    }

    public static String loadEmail() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userEmail = sharedPref.getString("user_email", "");
        return userEmail;
    }

    public static void saveUserId(Context context, int _id) {
        // Stored as an int under user_id, separate from the string user_userId that
        // saveUserSession writes; getUserId reads this key and clearAll resets it to 0.
        SharedPreferences sharedPref = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("user_id", _id);
        editor.commit();
    }

    /**
     * Limits the app-open ad to at most once every two days for non-VIP users. The first call only
     * records today and returns false. Later calls return true, and move the stamp to today, once
     * the recorded day is two or more days back. Example: recorded D, calls on D and D plus one
     * return false, and a call on D plus two returns true and records D plus two.
     */
    public static boolean shouldShowOpenAd() {
        if (isVipUser(ReaderApplication.getInstance())) {
            return false;
        } else {
            long currentTime = System.currentTimeMillis();
            // The day starts at UTC midnight here, with no seven-hour shift as in
            // getTodayStartMillis, so these stamps must not be compared with that method's values.
            long todayMillis = currentTime - (currentTime % (1000 * 60 * 60 * 24));

            SharedPreferences sharedOpenAd = ReaderApplication.getInstance().getSharedPreferences("user_data", Context.MODE_PRIVATE);
            long lastCountOpenAd = sharedOpenAd.getLong("count_open_ads_key", 0);

            if (lastCountOpenAd == 0) {
                SharedPreferences.Editor editor = sharedOpenAd.edit();
                editor.putLong("count_open_ads_key", todayMillis);
                editor.commit();
                return false;
            } else if ((todayMillis - lastCountOpenAd) >= (2 * 24 * 60 * 60 * 1000)) {
                SharedPreferences.Editor editor = sharedOpenAd.edit();
                editor.putLong("count_open_ads_key", todayMillis);
                editor.commit();
                return true;
            } else {
                return false;
            }
        }
    }

    public static long loadExpired() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userExpired = sharedPref.getLong("user_expired", 0);
        return userExpired;
    }

    public static void setCreateNovelWarning(String createNovelWarning) {
        PrefsManager.getInstance().putString("config_show_warning_alert_create_novel", createNovelWarning);
    }

    public static String getAdmin() {
        return PrefsManager.getInstance().getStringWithDefault("config_admin", "");
    }

    public static String loadUserId() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userId = sharedPref.getString("user_userId", "");
        return userId;
    }

    public static void setOpenNovelWarning(String openNovelWarning) {
        PrefsManager.getInstance().putString("config_show_warning_alert_open_novel", openNovelWarning);
    }

    public static String getAdminName() {
        return PrefsManager.getInstance().getStringWithDefault("config_admin_name", "");
    }

    public static String getUserIdsKey() {
        return PrefsManager.getInstance().getStringWithDefault("key_config_userids", "");
    }

    public static void setLastChatId(long id) {
        PrefsManager.getInstance().putLong("key_last_id_chat", id);
    }

    public static String getCachedHome() {
        // Computed once per process through HomeActivity.getAesKey and then reused. A null or
        // empty result is not kept, so the call repeats next time.
        if (cachedHomeValue == null || cachedHomeValue.isEmpty()) {
            cachedHomeValue = HomeActivity.getAesKey();
        }
        return cachedHomeValue;
    }

    public static void loadUserSession(Activity activity) {
        // Refreshes every static session field from user_data in one pass. Level values and phone
        // have no static mirror and are read by their own getters.
        SharedPreferences sharedPref = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userId = sharedPref.getString("user_userId", "");
        uniqueId = sharedPref.getString("user_uniqueId", "");
        token = sharedPref.getString("user_token", "");
        userName = sharedPref.getString("user_name", "");
        userEmail = sharedPref.getString("user_email", "");
        userAvatar = sharedPref.getString("user_avatar", "");
        userCreated = sharedPref.getLong("user_created", 0);
        userExpired = sharedPref.getLong("user_expired", 0);
        userCoin = sharedPref.getLong("user_coin", 0);
        userVip = sharedPref.getBoolean("user_vip", false);
        userReferers = sharedPref.getInt("user_referers", 0);
    }

    public static void setLastDailyReward(long time) {
        PrefsManager.getInstance().putLong("last_reward_daily", time);
    }

    public static String getAndroidVersion() {
        return PrefsManager.getInstance().getStringWithDefault(androidVerKey, "");
    }

    public static String loadUserName() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userName = sharedPref.getString("user_name", "");
        return userName;
    }

    public static void setShareBookLink(String shareBookLink) {
        PrefsManager.getInstance().putString(shareBookLinkKey, shareBookLink);
    }

    public static String getAuthorLink() {
        String authorLink = PrefsManager.getInstance().getStringWithDefault("config_author_link", "");
        // Falls back both for a missing key and for an empty stored string.
        if (authorLink.isEmpty()) {
            authorLink = "https://author.reader.example";
        }
        return authorLink;
    }

    public static String loadPhone() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // Unlike the other loaders, this one keeps no static copy.
        String phone = sharedPref.getString("user_phone", "");
        return phone;
    }

    public static void setLinkTitle(String linkTitle) {
        PrefsManager.getInstance().putString(linkTitleKey, linkTitle);
    }

    public static String getAutoLogout() {
        return PrefsManager.getInstance().getStringWithDefault(autoLogoutKey, "");
    }

    public static String loadToken() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        token = sharedPref.getString("user_token", "");
        return token;
    }

    public static void setMessageRead(String message) {
        PrefsManager.getInstance().putString("key_message_read", message);
    }

    public static String getChatLink() {
        return PrefsManager.getInstance().getStringWithDefault("config_chat", "");
    }

    public static String getVipButton() {
        return PrefsManager.getInstance().getStringWithDefault(vipButtonKey, "");
    }

    public static void setPinMessage(String pinMessage) {
        PrefsManager.getInstance().putString("config_pin_message", pinMessage);
    }

    public static String getCoinLink() {
        return PrefsManager.getInstance().getStringWithDefault("config_coin_link", "");
    }

    public static void setScreenshotCount(String screenshotCount) {
        // Parses the text before storing, so the key holds an int even though this setter takes a
        // string. Non-numeric or null text throws NumberFormatException.
        PrefsManager.getInstance().putInt(AppSession.screenshotKey, Integer.valueOf(screenshotCount));
    }

    /**
     * Adds "#" only when it is missing, so "#FF0000" and "FF0000" both give "#FF0000", the form
     * Color.parseColor expects for hex input. A null input throws.
     */
    public static String withHash(String t) {
        if (t.startsWith("#")) {
            return t;
        } else {
            return "#" + t;
        }
    }

    public static String getVipEvent() {
        return PrefsManager.getInstance().getStringWithDefault(vipEventKey, "");
    }

    public static String getVipLink() {
        return PrefsManager.getInstance().getStringWithDefault(vipLinkKey, "");
    }

    public static String getVipLinkTitle() {
        return PrefsManager.getInstance().getStringWithDefault(linkTitleKey, "");
    }

    public static void setShareLink(String shareLink) {
        PrefsManager.getInstance().putString(shareLinkKey, shareLink);
    }

    public static int getDailyRewardCount() {
        return PrefsManager.getInstance().getInt("count_daily_get_reward");
    }

    public static boolean loadVip() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userVip = sharedPref.getBoolean("user_vip", false);
        return userVip;
    }

    public static void setShareMessage(String shareMessage) {
        PrefsManager.getInstance().putString(shareMessageKey, shareMessage);
    }

    // Start of the current day in UTC+7
    public static long getTodayStartMillis() {
        long today = System.currentTimeMillis();
        // Shifting by 25,200,000 ms before truncating to a multiple of 86,400,000 makes the day
        // roll over at midnight UTC+7. The result is that local date written as a UTC-midnight
        // value, not the true instant of local midnight. Example: 90,000,000 plus the shift is
        // 115,200,000, and removing the remainder 28,800,000 leaves 86,400,000, although local
        // midnight was really at 61,200,000.
        today = today + 7 * 60 * 60 * 1000;
        long todayMillis = today - (today % (1000 * 60 * 60 * 24));
        return todayMillis;
    }

    public static boolean isVipUser(Context context) {
        // Reads user_vip directly and, as a side effect, updates the static userVip; the ad
        // helpers call it with the application context.
        SharedPreferences sharedPref = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        userVip = sharedPref.getBoolean("user_vip", false);
        return userVip;
    }

    public static void setShareTitle(String shareTitle) {
        PrefsManager.getInstance().putString(shareTitleKey, shareTitle);
    }

    public static String formatDate(long time) {
        // Formats in the device's default time zone; Locale.ENGLISH affects only the calendar's
        // locale. The pattern gives a two-digit day and month and a four-digit year, joined by
        // hyphens.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        return date;
    }

    public static String getDefaultVoice() {
        // The stored value wins, and the built-in voice name is used only when the key is absent.
        // setVoiceDefault stores the same name when given an empty string.
        return PrefsManager.getInstance().getStringWithDefault("key_config_vip_voice_default", "Hoài My");
    }

    public static void setSlider(String slider) {
        PrefsManager.getInstance().putString("config_slider", slider);
    }

    public static long getNoAdsDay() {
        return PrefsManager.getInstance().getLongWithDefault("day_reward_no_ads", 0);
    }

    public static int getDepositCreate() {
        // Returns 500 when the server has never sent a value; getDepositMin uses 200 the same way.
        return PrefsManager.getInstance().getIntWithDefault("key_config_deposit_create", 500);
    }

    public static void setSupportLink(String supportLink) {
        PrefsManager.getInstance().putString(supportLinkKey, supportLink);
    }

    public static String getCachedDeviceKey() {
        // Derived once from appKey through HomeActivity.deriveKey16 and kept for the process.
        if (cachedDeviceKey == null || cachedDeviceKey.isEmpty()) {
            cachedDeviceKey = HomeActivity.deriveKey16(appKey);
        }
        return cachedDeviceKey;
    }

    public static int getDepositMin() {
        return PrefsManager.getInstance().getIntWithDefault("key_config_deposit_min", 200);
    }

    public static void setTopStory(String topStory) {
        PrefsManager.getInstance().putString("config_top_truyen", topStory);
    }

    public static String getDevices() {
        return PrefsManager.getInstance().getStringWithDefault("key_config_devices", "");
    }

    public static String getDepositXuDes() {
        return PrefsManager.getInstance().getStringWithDefault("key_config_deposit_xu_des", "");
    }

    /**
     * Empties the session like logout and also zeroes the int user_id. It leaves PrefsManager
     * values, the daily reward counters and the recommendation refresh time as they are.
     */
    public static void clearAll(Activity activity) {
        AppSession.saveUserSession(activity, "", "", "", "", "", "", 0, 0, 0, false, 0, "", "", 0,0,"");
        AppSession.saveUserId(activity, 0);
    }

    public static String getEarnCoinShareApp() {
        return PrefsManager.getInstance().getStringWithDefault("config_earn_coin_share_app", "");
    }

    public static String getEbookLink() {
        return PrefsManager.getInstance().getStringWithDefault("key_config_ebook_link", "");
    }

    public static void saveCoin(long coin) {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("user_coin", coin);
        // Commits before updating the field, so stored and static values agree once the method
        // returns.
        editor.commit();
        userCoin = coin;
    }

    public static String getEmailSupport() {
        return PrefsManager.getInstance().getStringWithDefault(emailSupportKey, "support@mail.example");
    }

    public static String getWebLink() {
        return PrefsManager.getInstance().getStringWithDefault("key_config_web_link", "");
    }

    public static void setUserIds(String userIds) {
        PrefsManager.getInstance().putString("key_config_userids", userIds);
    }

    public static boolean isDarkMode(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("ENABLE_DARK_MODE", false);
    }

    public static String getLockDetail() {
        return PrefsManager.getInstance().getStringWithDefault("key_config_lock_detail", "");
    }

    /**
     * Writes all sixteen values to user_data in one commit and then reloads the static fields.
     * Callers must pass every value each time, since anything passed empty or zero overwrites what
     * was stored. levelProccess is stored under levelProcess, the key getLevelProgress reads.
     */
    public static void saveUserSession(Activity activity, String _userId, String _uniqueId, String _token,
                                       String _userName, String _userEmail, String _userAvatar, long _userCreated,
                                       long _userExpired, long _userCoin, boolean _userVip, int _userReferers, String levelName, String levelColor, int level, int levelProccess, String phone) {
        SharedPreferences sharedPref = activity.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("user_userId", _userId);
        editor.putString("user_uniqueId", _uniqueId);
        editor.putString("user_token", _token);
        editor.putString("user_name", _userName);
        editor.putString("user_email", _userEmail);
        editor.putString("user_avatar", _userAvatar);
        editor.putLong("user_created", _userCreated);
        editor.putLong("user_expired", _userExpired);
        editor.putLong("user_coin", _userCoin);
        editor.putBoolean("user_vip", _userVip);
        editor.putInt("user_referers", _userReferers);
        editor.putString("levelName", levelName);
        editor.putString("levelColor", levelColor);
        editor.putInt("level", level);
        editor.putInt("levelProcess", levelProccess);
        editor.putString("user_phone", phone);
        editor.commit();

        // The reload runs after the commit, so the static fields match what was just written.
        loadUserSession(activity);
    }

    public static boolean isFlagSecure() {
        // Defaults to true, so this reports true until false is stored.
        return PrefsManager.getInstance().getBooleanWithDefault(flagSecureKey, true);
    }

    public static String getUnlockMessage() {
        // Falls back to unlockMessage only when the key is absent.
        return PrefsManager.getInstance().getStringWithDefault("key_config_message_unlock", unlockMessage);
    }

    public static void setVipButton(String vipButton) {
        PrefsManager.getInstance().putString(vipButtonKey, vipButton);
    }

    /**
     * Defaults when unset: 30 here, 300 for getUnlockCoins and 0 for getWalterMarkRate.
     */
    public static int getHelpCount() {
        return PrefsManager.getInstance().getIntWithDefault(helpKey, 30);
    }

    public static int getUnlockCoins() {
        return PrefsManager.getInstance().getIntWithDefault("key_config_unlock_coins", 300);
    }

    public static void setVipEvent(String vipEvent) {
        PrefsManager.getInstance().putString(vipEventKey, vipEvent);
    }

    public static int getUserId() {
        SharedPreferences sharedPref = ReaderApplication.getInstance()
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // Reads the int written by saveUserId; 0 means none was stored or clearAll ran.
        return sharedPref.getInt("user_id", 0);
    }

    public static int getWalterMarkRate() {
        return PrefsManager.getInstance().getIntWithDefault("key_config_walter_mark_rate", 0);
    }

    public static void setVipLink(String vipLink) {
        PrefsManager.getInstance().putString(vipLinkKey, vipLink);
    }

    public static String getCreateNovelWarning() {
        // Same Constant.off default as getOpenNovelWarning.
        return PrefsManager.getInstance().getStringWithDefault("config_show_warning_alert_create_novel", Constant.off);
    }

    public static String getWalterMarks() {
        return PrefsManager.getInstance().getStringWithDefault("key_config_walter_marks", "");
    }

    public static void setVoiceDefault(String voiceDefault) {
        // Replaces an empty name with the voice getDefaultVoice falls back to, so an empty value
        // is never stored; a null argument throws.
        if (voiceDefault.isEmpty()) {
            voiceDefault = "Hoài My";
        }
        PrefsManager.getInstance().putString("key_config_vip_voice_default", voiceDefault);
    }
}
