/*
 * Shows the user's profile panel and its settings: name, id, coin balance, level, the nickname
 * title with its expiry, VIP label, avatar with frame layers, dark mode, theme, DNS switch and the
 * battery-optimisation row. A user counts as logged in when AppSession.loadUserId() is non-empty;
 * refreshUserView redraws from AppSession, while showUserProfile and showUserUpdate first save a
 * server User into AppSession and then redraw. Server work goes through userPresenter, which
 * reports back through the UserView methods here. Screens started for a result (Google sign-in,
 * info, camera, gallery, frame picker, battery settings) return through onActivityResult, keyed by
 * request code. onResume redraws and asks for config only when three hours have passed since the
 * previous such request.
 */
package evnotro.vip.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.shape.ShapeAppearanceModel;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.common.collect.ImmutableList;
import com.hanks.htextview.rainbow.RainbowTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.util.List;

import org.json.JSONObject;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.bean.User;
import evnotro.vip.android.ui.activity.EarnCoinActivity;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.InfoActivity;
import evnotro.vip.android.ui.activity.ListNovelRequestActivity;
import evnotro.vip.android.ui.activity.NeedHelpActivity;
import evnotro.vip.android.ui.activity.SelectAvatarActivity;
import evnotro.vip.android.ui.activity.VipActiveActivity;
import evnotro.vip.android.ui.activity.WebActivity;
import evnotro.vip.android.ui.activity.newreader.ThemeSelectDialog;
import evnotro.vip.android.utils.Firebase_Messaging_Service;

import app.coin.view.UserView;

import app.presenter.UserPresenter;

import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.FormatUtils;
import app.util2.PrefsManager;
import app.util2.ThemeManager;

import listener.ItemClickListener;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import q.rorbin.badgeview.QBadgeView;
import booklist.DownloadManager;
import ads.AdContextProvider;
import app.attr.CrashHandler;

public class UserFragment extends BaseRVFragment<UserPresenter, User> implements UserView, ItemClickListener<Object> {
    @BindView(R.id.authorUpload)
    LinearLayout authorUpload;
    @BindView(R.id.btnLogin)
    ShapeableImageView btnLogin;
    @BindView(R.id.btnLoginTitle)
    TextView btnLoginTitle;
    @BindView(R.id.btnVip)
    AppCompatButton btnVip;
    /**
     * Holds the nickname read from the stored JSON when showNicknameDialog opens. The dialog
     * compares the edited text against it to decide whether anything changed. It is reset to an
     * empty string each time the dialog opens.
     */
    String savedNickname;
    /**
     * Both badge views are created at the end of initData. Until then they are null, and
     * updateSectionBadge and updateSecondaryBadge return without doing anything.
     */
    private QBadgeView sectionBadge;
    private QBadgeView supportBadge;
    @BindView(R.id.chatWithSupport)
    LinearLayout chatWithSupport;
    /**
     * Epoch seconds of the last nickname change, taken from the stored JSON, or 0 when there is
     * none or it cannot be parsed. showNicknameDialog uses it to choose between the free and the
     * paid update, and saveNicknameLocally writes it back unchanged.
     */
    long lastNicknameTime;
    @BindView(R.id.panelCoin)
    CardView panelCoin;
    @BindView(R.id.panelLevel)
    CardView panelLevel;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.levelProcess)
    TextView levelProcess;
    @BindView(R.id.avatarFrame)
    ImageView avatarFrame;
    @BindView(R.id.avatarGif)
    ImageView avatarGif;
    @BindView(R.id.panel1)
    LinearLayout panel1;
    @BindView(R.id.dnsdoh)
    SwitchCompat dnsdoh;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userId)
    TextView userId;
    @BindView(R.id.userSetPassword)
    TextView userSetPassword;
    @BindView(R.id.totalCoin)
    TextView totalCoin;
    /**
     * Every server request in this fragment goes through this presenter. initData attaches the
     * fragment with accept(this) before any other presenter call.
     */
    UserPresenter userPresenter;
    @BindView(R.id.enableDarkMode)
    SwitchCompat enableDarkMode;
    @BindView(R.id.themeLabel)
    TextView themeLabel;
    @BindView(R.id.battery)
    SwitchCompat battery;
    @BindView(R.id.frameBattery)
    LinearLayout frameBattery;
    /**
     * Each task is kept in a field so that a new run can cancel an earlier one that has not
     * finished.
     */
    AsyncTask<Void, Void, Void> firebaseSyncTask;
    AsyncTask<Void, Void, Void> recommendTask;
    /**
     * The flag is static, so it is shared by every instance of this fragment. showConfig sets it
     * before starting recommendTask, and the task clears it at the end of doInBackground, which
     * stops a second config response from starting a parallel sync.
     */
    public static boolean recommendSyncRunning = false;
    /**
     * Built in queryPurchases, and handlePurchase uses it to acknowledge purchases. Any call to
     * handlePurchase therefore comes after queryPurchases has created the client.
     */
    public BillingClient billingClient;
    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
            // Response code 0 is the Play Billing OK code. Only then, with a non-null list, is
            // each purchase passed to handlePurchase; any other result leaves the purchase
            // unhandled.
            if (result.getResponseCode() == 0 && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else {
                result.getResponseCode();
            }
        }
    };
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult result) {

        }
    };
    /**
     * Created once in initData with this fragment as its listener, so the choices made in the
     * dialog arrive in onItemClick.
     */
    ThemeSelectDialog themeDialog;
    /**
     * The permission codes come back to onRequestPermissionsResult and the others to onActivityResult. They must not collide with 2111
     * to 2114 or 3167, which onActivityResult also handles.
     */
    final int galleryPermissionRequestCode = 658;
    final int cameraPermissionRequestCode = 659;
    final int cameraRequestCode = 541;
    final int galleryRequestCode = 542;
    /**
     * The battery-settings screen returns under this code, and onActivityResult re-reads the
     * exemption into the battery switch.
     */
    final int settingsRequestCode = 5312;
    /**
     * Starting at 0 makes the first fetchConfigIfDue pass its check, because 0 plus the interval
     * is far below any current time.
     */
    long lastConfigFetchTime = 0;
    /**
     * The interval is in milliseconds, matching System.currentTimeMillis: 10800000 / 1000 / 3600 =
     * 3 hours.
     */
    long configFetchInterval = 10800000;
    @BindView(R.id.txtDanhHieu)
    TextView txtDanhHieu;
    @BindView(R.id.lblDanhHieu)
    TextView lblDanhHieu;
    @BindView(R.id.txtDanhHieuRainbow)
    RainbowTextView txtDanhHieuRainbow;
    /**
     * Built in initData. The circle shape is used for the default avatar and for .png frames, and
     * the square one is used when an .apng frame is loaded. refreshAvatar needs both to exist.
     */
    ShapeAppearanceModel avatarShapeCircle;
    ShapeAppearanceModel avatarShapeSquare;
    /**
     * The loading dialog shown during account and Google login. onBegin and complete dismiss it,
     * and both check for null first, so a callback that arrives before any login is harmless.
     */
    ProgressDialog progressDialog2;

    /**
     * The layout is inflated in onCreateView instead, so no layout id is given here.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The view is not attached here (attachToRoot is false); the fragment framework adds the
        // returned view to the container.
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    /**
     * Asks the server for fresh user data only when a user id is stored. With an empty id, nothing
     * happens.
     */
    public void syncUserIfLoggedIn() {
        if (!AppSession.loadUserId().isEmpty())
            userPresenter.refreshUser();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        themeDialog.dismiss();
        if (view.getId() == R.id.darkModeEnable) {
            boolean enabled = (boolean) object;
            enableDarkMode.setChecked(enabled);
        } else {
            BaseActivity.recreating = true;
            ThemeManager.saveTheme(getContext(), position);
            getActivity().setTheme(ThemeManager.getThemeStyle(position));
            getActivity().recreate();
            themeLabel.setText(ThemeManager.getThemeName(position));
        }
    }

    /**
     * On API 33 and above, image access needs READ_MEDIA_IMAGES, and READ_EXTERNAL_STORAGE no
     * longer grants it. The permission result arrives in onRequestPermissionsResult under galleryPermissionRequestCode.
     */
    void requestGalleryPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, galleryPermissionRequestCode);
            } else {
                openGalleryPicker();
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, galleryPermissionRequestCode);
            } else {
                openGalleryPicker();
            }
        }
    }

    void requestCameraPermission() {
        // With CAMERA already granted, the camera opens straight away. Otherwise the system prompt
        // answers in onRequestPermissionsResult under cameraPermissionRequestCode, which opens the
        // camera on grant.
        if (ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraPermissionRequestCode);
        } else {
            openCamera();
        }
    }

    void runFirebaseSync() {
        // A previous sync that has not finished is cancelled, so no more than one new sync is
        // started from here at a time.
        if (firebaseSyncTask != null) {
            if (firebaseSyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                firebaseSyncTask.cancel(true);
            }
        }
        firebaseSyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Firebase_Messaging_Service.sendTokenToServer();
                return null;
            }
        };
        // THREAD_POOL_EXECUTOR lets the token upload run in parallel instead of waiting behind
        // other AsyncTasks on the default serial executor.
        firebaseSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Battery-optimisation exemption exists only from API 23, so older devices hide the row. The
     * switch is display-only and is not clickable. Its state is re-read in onResume and in onActivityResult under
     * settingsRequestCode.
     */
    void setupBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= 23) {
            frameBattery.setVisibility(View.VISIBLE);
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            String packageName = getActivity().getPackageName();
            boolean isIgnoringOptimizations = pm.isIgnoringBatteryOptimizations(packageName);

            battery.setChecked(isIgnoringOptimizations);
            battery.setClickable(false);

            // The state is read again at click time because the user may have changed it since
            // setup. A non-exempt app gets the per-package exemption request; an exempt app opens
            // the general optimisation list, where the exemption can be removed.
            frameBattery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String packageName = getActivity().getPackageName();
                    PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                    Intent intent = new Intent();

                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + packageName));
                    } else {
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    }

                    startActivityForResult(intent, settingsRequestCode);
                }
            });
        } else {
            frameBattery.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the target up in the activity, not in this fragment's view, so the badge can sit on a
     * view outside the fragment. An empty value hides the badge. A non-empty value shows it at the
     * top end, offset 20 dp horizontally, with white text of size 10 on red. The method returns
     * early when the badge is not created yet or the id is not found.
     */
    public void updateSectionBadge(int id, String value) {
        if (sectionBadge == null)
            return;
        View notifyButton = getActivity().findViewById(id);
        if (notifyButton == null) {
            return;
        }
        if (value.isEmpty()) {
            sectionBadge.setVisibility(View.GONE);
        } else {
            sectionBadge.setVisibility(View.VISIBLE);
            sectionBadge.setGravityOffset(20, 0, true);
            int gravity = Gravity.END | Gravity.TOP;
            sectionBadge.setBadgeGravity(gravity);
            // Each styling call binds the same target view again, so the badge stays attached to
            // notifyButton whichever setter runs last.
            sectionBadge.bindTarget(notifyButton)
                    .setBadgeText(value);
            sectionBadge.bindTarget(notifyButton).setBadgeBackgroundColor(Color.RED);
            sectionBadge.bindTarget(notifyButton).setBadgeTextColor(Color.WHITE);
            sectionBadge.bindTarget(notifyButton).setBadgeTextSize(10, true);
        }

    }

    /**
     * Works like updateSectionBadge, but the badge is centred vertically at the end and has no
     * gravity offset.
     */
    public void updateSecondaryBadge(int id, String value) {
        if (supportBadge == null)
            return;
        View notifyButton = getActivity().findViewById(id);
        if (notifyButton == null) {
            return;
        }
        if (value.isEmpty()) {
            supportBadge.setVisibility(View.GONE);
        } else {
            supportBadge.setVisibility(View.VISIBLE);
            int gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            supportBadge.setBadgeGravity(gravity);
            supportBadge.bindTarget(notifyButton)
                    .setBadgeText(value);
            supportBadge.bindTarget(notifyButton).setBadgeBackgroundColor(Color.RED);
            supportBadge.bindTarget(notifyButton).setBadgeTextColor(Color.WHITE);
            supportBadge.bindTarget(notifyButton).setBadgeTextSize(10, true);
        }

    }

    /**
     * Redraws entirely from values cached in AppSession, so it needs no network and is used after
     * login, logout, the info screen and on every resume. The logged-out branch clears the texts
     * and hides the panels, while the VIP label is still drawn from AppSession in both branches.
     */
    void refreshUserView() {
        if (!AppSession.loadUserId().isEmpty()) {
            userName.setVisibility(View.VISIBLE);
            btnLoginTitle.setVisibility(View.GONE);
            userName.setText(AppSession.loadUserName());
            userId.setText(AppSession.loadUserId());
            totalCoin.setText("Xu: " + String.valueOf(AppSession.loadCoin()));
            level.setText("Cấp: " + AppSession.getLevel());
            // Progress of 100 or more shows the upgrade label instead of a percentage.
            // showLevelDialog offers its upgrade button at the same threshold.
            if (AppSession.getLevelProgress() >= 100) {
                levelProcess.setText("Thăng Cấp");
            } else {
                levelProcess.setText(AppSession.getLevelProgress() + "%");
            }
            // Color.parseColor throws for a string it cannot parse, so a bad server colour falls
            // back to the theme's secondary text colour, the same as a missing one.
            if (AppSession.getLevelColor() != null && !AppSession.getLevelColor().isEmpty()) {
                try {
                    txtDanhHieu.setTextColor(Color.parseColor(AppSession.getLevelColor()));
                } catch (Exception e) {
                    txtDanhHieu.setTextColor(AppSession.getSecondaryTextColor(activity));
                }
            } else {
                txtDanhHieu.setTextColor(AppSession.getSecondaryTextColor(activity));
            }
            totalCoin.setVisibility(View.VISIBLE);
            if (AppSession.isVipUser(getContext())) {
                String expired = AppSession.formatDate(AppSession.loadExpired());
                btnVip.setText("VIP \n   (" + expired + ")   ");
            } else {
                btnVip.setText("Đăng ký VIP");
            }
            panel1.setVisibility(View.VISIBLE);
            lblDanhHieu.setVisibility(View.VISIBLE);
            txtDanhHieu.setText(AppSession.getLevelName());
            txtDanhHieuRainbow.setText(AppSession.getLevelName());
            // The string from AppSession.loadPhone() is parsed as JSON with a "nickname" and a
            // "time" in epoch seconds. A null or empty value shows the plain level title under the
            // bare label.
            String danhHieu = AppSession.loadPhone();
            txtDanhHieu.setVisibility(View.VISIBLE);
            if (danhHieu != null && !danhHieu.isEmpty()) {
                try {
                    JSONObject obj = new JSONObject(danhHieu);
                    String nickName = obj.getString("nickname");
                    long time = obj.getLong("time");
                    // 604800 seconds is seven days, so the nickname stays valid for a week after
                    // it was set. Example: a time of 1700000000 becomes 1700604800, and the
                    // rainbow text shows while the current second is below that.
                    time += 604800;
                    long currentTime = System.currentTimeMillis() / 1000;
                    // formatDate is given milliseconds here, hence the multiplication by 1000 of
                    // the seconds-based expiry.
                    String dateString = AppSession.formatDate(time * 1000);
                    lblDanhHieu.setText("Danh Hiệu (" + "Đến ngày: " + dateString + ")");

                    txtDanhHieuRainbow.setText(nickName);
                    // Only one of the two title views is visible at a time. INVISIBLE rather than
                    // GONE keeps the hidden one's space, so the layout does not shift when they
                    // swap.
                    if (time > currentTime && nickName != null && !nickName.isEmpty()) {
                        // Dùng được danh hiệu
                        txtDanhHieuRainbow.setVisibility(View.VISIBLE);
                        txtDanhHieu.setVisibility(View.INVISIBLE);
                    } else {
                        // Không dùng được danh hiệu
                        txtDanhHieu.setVisibility(View.VISIBLE);
                        txtDanhHieuRainbow.setVisibility(View.INVISIBLE);

                    }

                } catch (Exception e) {
                    txtDanhHieu.setVisibility(View.VISIBLE);
                    txtDanhHieuRainbow.setVisibility(View.INVISIBLE);
                }
            } else {
                txtDanhHieu.setVisibility(View.VISIBLE);
                txtDanhHieuRainbow.setVisibility(View.INVISIBLE);
                lblDanhHieu.setText("Danh Hiệu");
            }
        } else {
            userName.setVisibility(View.GONE);
            btnLoginTitle.setVisibility(View.VISIBLE);
            userId.setText("");
            totalCoin.setText("Xu: 0");
            level.setText("");
            levelProcess.setText("");
            txtDanhHieu.setText("");
            lblDanhHieu.setText("Danh Hiệu");
            txtDanhHieuRainbow.setText("");
            totalCoin.setVisibility(View.INVISIBLE);
            if (AppSession.isVipUser(getContext())) {
                String expired = AppSession.formatDate(AppSession.loadExpired());
                btnVip.setText("VIP \n   (" + expired + ")   ");
            } else {
                btnVip.setText("Đăng ký VIP");
            }
            panel1.setVisibility(View.GONE);
            lblDanhHieu.setVisibility(View.GONE);
            txtDanhHieu.setVisibility(View.GONE);
            txtDanhHieuRainbow.setVisibility(View.GONE);
        }
    }

    /**
     * The chosen image's URI arrives in onActivityResult under galleryRequestCode.
     */
    void openGalleryPicker() {
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which
        // uploadGalleryBitmap needs to read the bitmap from the returned URI.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                galleryRequestCode);
    }

    /**
     * The result arrives in onActivityResult under cameraRequestCode and is decoded by uploadCameraBitmap.
     */
    void openCamera() {
        // No output URI is given, so the camera app may return only a small thumbnail in the
        // "data" extra. uploadCameraBitmap handles both that and a returned content URI.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode);
    }

    /**
     * Creates a new BillingClient on each call and, once setup reports code 0, asks for the user's
     * existing subscription purchases. Each one goes through handlePurchase. Failures during
     * building or connecting are only printed. initData calls this only when a user id is stored.
     */
    void queryPurchases() {
        try {
            billingClient = BillingClient.newBuilder(getContext())
                    .setListener(purchaseListener)
                    .enablePendingPurchases()
                    .build();
            billingClient.startConnection(
                    new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult setupResult) {
                            if (setupResult.getResponseCode() == 0) {
                                billingClient.queryPurchasesAsync(QueryPurchasesParams
                                                .newBuilder()
                                                .setProductType("subs")
                                                .build(),
                                        new PurchasesResponseListener() {
                                            @Override
                                            public void onQueryPurchasesResponse(BillingResult queryResult, List list) {
                                                // The purchase list is read without a null check,
                                                // and an empty list does nothing.
                                                if (list.size() > 0) {
                                                    for (int i = 0; i < list.size(); i++) {
                                                        handlePurchase((Purchase) list.get(i));
                                                    }
                                                }
                                            }
                                        }
                                );

                                QueryProductDetailsParams.newBuilder().setProductList(
                                        ImmutableList.of(
                                                QueryProductDetailsParams.Product.newBuilder().setProductId("vip_register").setProductType("subs").build()
                                        )
                                ).build();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                    }
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the nickname without a server charge by writing the pendingNickname field together
     * with the given time into JSON for userPresenter.loadUserSession. showNicknameDialog passes
     * the previous change time, not the current one, so the one-hour free window and the seven-day
     * display still count from the last paid change. pendingNickname must be set before this call.
     */
    void saveNicknameLocally(long lastNicknameTime) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("nickname", pendingNickname);
            obj.put("time", lastNicknameTime);
            userPresenter.loadUserSession(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty grantResults, as when the request is interrupted, is treated as denied. A gallery
     * denial does nothing, while a camera denial shows a short toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A gallery grant opens the picker, and a camera grant opens the camera, so after the
        // prompt the user goes straight on to the action that needed the permission.
        if (requestCode == galleryPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGalleryPicker();
            }
        } else if (requestCode == cameraPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(getContext(), "Cần cấp quyền camera để chụp ảnh", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserView();
        refreshAvatar();
        if (Build.VERSION.SDK_INT >= 23) {
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            String packageName = getActivity().getPackageName();
            boolean isIgnoringOptimizations = pm.isIgnoringBatteryOptimizations(packageName);

            battery.setChecked(isIgnoringOptimizations);
        }
        fetchConfigIfDue();
        updateBadges();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Skips the request while fewer than configFetchInterval milliseconds have passed. Example: a
     * fetch at time T blocks until T + 10800000, three hours later. The time is recorded before
     * the request, so a failed request also waits the full interval.
     */
    void fetchConfigIfDue() {
        long now = System.currentTimeMillis();
        if (lastConfigFetchTime + configFetchInterval > now) {
            return;
        }
        lastConfigFetchTime = now;
        try {
            // Logged at error level, although this records only the fetch time.
            Log.e("getConfig", "Time: " + lastConfigFetchTime);
            userPresenter.loadConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

        userPresenter.accept(this);
        userPresenter.setActivity(getActivity());
        // The circle shape comes from the app's circle style over the small-component shape. The
        // square one sets all corners to size 0.
        avatarShapeCircle = ShapeAppearanceModel.builder(getContext(), R.style.ShapeAppearance_MaterialComponents_SmallComponent, R.style.circle).build();
        avatarShapeSquare = new ShapeAppearanceModel().toBuilder().setAllCorners(0, 0.0F).build();
        enableDarkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSession.setDarkMode(getActivity(), isChecked);
                BaseActivity.recreating = true;
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        });

        themeDialog = new ThemeSelectDialog(getActivity(), this);
        themeLabel.setText(ThemeManager.getThemeName(ThemeManager.loadSavedTheme(getActivity())));
        // A stored user id means a session exists, so the profile is refreshed from the server and
        // existing subscriptions are checked.
        if (!AppSession.loadUserId().isEmpty()) {
            userPresenter.refreshUser();
            queryPurchases();
        }
        refreshUserView();
        runFirebaseSync();
        setupBatteryOptimization();
        // The saved value is applied before the listener is attached, so setting it does not
        // trigger a restart. Toggling the switch later saves the new value and restarts the app
        // through CrashHandler.restartApp.
        dnsdoh.setChecked(Constant.isDnsDoh());
        dnsdoh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Constant.setDnsDoh(dnsdoh.isChecked());
                CrashHandler.restartApp(getActivity());
            }
        });

        sectionBadge = new QBadgeView(getContext());
        supportBadge = new QBadgeView(getContext());
        updateAuthorUploadVisibility();
    }

    @OnClick(R.id.authorUpload)
    void authorUploadClick() {
        // The dialog cannot be cancelled from outside. Only the accept text opens
        // AppSession.getAuthorLink() in a viewer, and the back text just closes it.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        View notice = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mien_tru_trach_nhiem_upload, null, false);
        TextView accept = (TextView) notice.findViewById(R.id.accept);
        TextView cancel = (TextView) notice.findViewById(R.id.back);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSession.getAuthorLink()));
                startActivity(myIntent);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(notice);

        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        // Dagger builds the activity component from the app dependencies and injects this fragment
        // through injectUser.
        DaggerActivityComponent.builder().appDependencies(appDependencies).build().injectUser(this);
    }

    @Override
    public void showUser(User user) {
        if (user.success) {
            showUserProfile(user);
            if (user.message != null && !user.message.isEmpty()) {
                Toast.makeText(getContext(), user.message, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (user.message != null && !user.message.isEmpty())
                Toast.makeText(getContext(), user.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBegin() {
        // Dismissing a dialog whose window has already gone can throw, so the exception is caught
        // and printed instead of ending the callback.
        try {
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListeners() {
        // Sets the dark-mode switch from the stored preference. The listener attached in initData
        // fires if this changes the checked state.
        enableDarkMode.setChecked(AppSession.isDarkMode(getActivity()));
    }

    @OnClick(R.id.btnLogin)
    public void btnLoginClick() {
        if (AppSession.loadUserId().isEmpty()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("ĐĂNG NHẬP");
            builder.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The fragment's root is passed only so the inflated layout gets correct layout
            // params; it is not attached.
            View dialogView = inflater.inflate(R.layout.login_select, (ViewGroup) getView(), false);
            Button google = (AppCompatButton) dialogView.findViewById(R.id.googleLogin);
            Button accnt = (AppCompatButton) dialogView.findViewById(R.id.accountLogin);
            builder.setView(dialogView);
            builder.setNegativeButton("Hủy", null);
            AlertDialog dialog = builder.create();
            google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startGoogleLogin();
                    dialog.dismiss();
                }
            });
            accnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAccountLogin();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            showAvatarPicker();
        }
    }

    @OnClick(R.id.btnLoginTitle)
    void btnLoginTitleClick() {
        // The title under the avatar behaves exactly like the avatar button.
        btnLoginClick();
    }

    @OnClick(R.id.btnVip)
    public void btnVipClick() {
        // VIP registration requires a logged-in user, so a logged-out user is sent to the login
        // chooser first.
        if (AppSession.loadUserId().isEmpty()) {
            btnLoginClick();
        } else {
            VipActiveActivity.start(getActivity());
        }
    }

    @OnClick(R.id.chatWithSupport)
    void chatWithSupportClick() {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSession.getSupportLink()));
            startActivity(myIntent);
        } catch (Exception ex) {

        }
    }

    @OnClick(R.id.earnCoin)
    void earnCoinClick() {
        // Like the VIP button, earning coins requires a logged-in user.
        if (AppSession.loadUserId().isEmpty()) {
            btnLoginClick();
        } else {
            EarnCoinActivity.start(getActivity());
        }
    }

    @OnClick(R.id.info)
    void infoClick() {
        // A RESULT_OK from this screen, under 2114, triggers refreshUserView in onActivityResult.
        InfoActivity.launch(this, 2114);
    }

    @Override
    public void complete() {
        try {
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.panelLevel)
    void levelClick() {
        showLevelDialog();
    }

    @OnClick(R.id.levelProcess)
    void levelProcessClick() {
        showLevelDialog();
    }

    /**
     * Compares the built-in "4.12" with the server's version as floats. Example: "4.2" parses to
     * 4.2, and 4.12 < 4.2, so the update dialog appears. A null or non-numeric version makes
     * Float.valueOf throw, and nothing is shown. Without an update, a non-empty message is shown
     * in a plain dialog.
     */
    void checkAppVersion(final String androidVersion, String message) {
        try {
            float currentVersion = Float.valueOf("4.12");
            float fetchVersion = Float.valueOf(androidVersion);
            if (currentVersion < fetchVersion) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Cập nhật phiên bản mới để có những trải nghiệm tốt nhất!")
                        .setPositiveButton("Cập nhật", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The store app is tried first. ActivityNotFoundException falls
                                // back to the web page. The flags keep the store page out of this
                                // app's back stack and task.
                                Uri uri = Uri.parse("market://details?id=evnotro.vip.android");
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(goToMarket);

                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=evnotro.vip.android")));
                                }
                                dialogInterface.dismiss();


                            }
                        })
                        .setNegativeButton("Để sau", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                if (message != null && !message.isEmpty()) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(message)
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.moreThemes)
    void moreThemesClick() {
        // The theme list is refreshed before each showing, so the dialog reflects the currently
        // saved theme.
        themeDialog.refreshThemes();
        themeDialog.show();
    }


    /**
     * While AppSession.isBookRequestClicked() is false, both the section_user badge and the
     * yeucautruyen badge show "!". Once it is true, both are hidden.
     */
    void updateBadges() {

        if (AppSession.isBookRequestClicked()) {
            updateSectionBadge(R.id.section_user, "");
            updateSecondaryBadge(R.id.yeucautruyen, "");
        } else {
            updateSectionBadge(R.id.section_user, "!");
            updateSecondaryBadge(R.id.yeucautruyen, "!");
        }
    }

    @OnClick(R.id.needYourHelp)
    void needYourHelpClick() {
        NeedHelpActivity.start(getContext());
    }

    @Override
    public void showUserProfile(User user) {
        if (user.success) {
            // Sets the static flag so that FavoritesFragment reloads its data for the newly saved
            // user.
            FavoritesFragment.needsRefresh = true;
            AppSession.saveUserSession(getActivity(), user.data.user.userId,
                    user.data.user.uniqueId,
                    user.data.user.token,
                    user.data.user.name,
                    user.data.user.email,
                    user.data.user.avatar,
                    user.data.user.created,
                    user.data.user.expired,
                    user.data.user.coin,
                    user.data.user.vip,
                    user.data.user.referers,
                    user.data.user.levelName,
                    user.data.user.levelColor,
                    user.data.user.level,
                    user.data.user.levelProcess,
                    user.data.user.phone

            );
            AppSession.saveUserId(getActivity(), user.data.user.id);
            btnLoginTitle.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            userId.setVisibility(View.VISIBLE);
            userName.setText(user.data.user.name);
            userId.setText(user.data.user.userId);

            if (user.data.user.vip) {
                String expired = AppSession.formatDate(user.data.user.expired);
                btnVip.setText("VIP \n   (" + expired + ")   ");
            } else {
                btnVip.setText("Đăng ký VIP");
            }
            totalCoin.setText("Xu: " + String.valueOf(user.data.user.coin));
            totalCoin.setVisibility(View.VISIBLE);
            level.setText("Cấp: " + user.data.user.level);
            if (user.data.user.levelProcess >= 100) {
                levelProcess.setText("Thăng Cấp");
            } else {
                levelProcess.setText(user.data.user.levelProcess + "%");
            }
            if (user.data.user.levelColor != null && !user.data.user.levelColor.isEmpty()) {
                try {
                    txtDanhHieu.setTextColor(Color.parseColor(user.data.user.levelColor));
                } catch (Exception e) {
                    txtDanhHieu.setTextColor(AppSession.getSecondaryTextColor(activity));
                }
            } else {
                txtDanhHieu.setTextColor(AppSession.getSecondaryTextColor(activity));
            }
            lblDanhHieu.setVisibility(View.VISIBLE);
            txtDanhHieu.setText(AppSession.getLevelName());
            txtDanhHieuRainbow.setText(AppSession.getLevelName());
            String danhHieu = AppSession.loadPhone();
            if (danhHieu != null && !danhHieu.isEmpty()) {
                try {
                    JSONObject obj = new JSONObject(danhHieu);
                    String nickName = obj.getString("nickname");
                    long time = obj.getLong("time");
                    time += 604800;
                    long currentTime = System.currentTimeMillis() / 1000;
                    txtDanhHieuRainbow.setText(nickName);
                    String dateString = AppSession.formatDate(time * 1000);

                    lblDanhHieu.setText("Danh Hiệu (" + "Đến ngày: " + dateString + ")");
                    if (time > currentTime && nickName != null && !nickName.isEmpty()) {
                        // Dùng được danh hiệu
                        txtDanhHieuRainbow.setVisibility(View.VISIBLE);
                        txtDanhHieu.setVisibility(View.INVISIBLE);
                    } else {
                        // Không dùng được danh hiệu
                        txtDanhHieu.setVisibility(View.VISIBLE);
                        txtDanhHieuRainbow.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e) {
                    txtDanhHieu.setVisibility(View.VISIBLE);
                    txtDanhHieuRainbow.setVisibility(View.INVISIBLE);
                }
            } else {
                txtDanhHieu.setVisibility(View.VISIBLE);
                txtDanhHieuRainbow.setVisibility(View.INVISIBLE);
                lblDanhHieu.setText("Danh Hiệu");
            }

            // Only a non-empty frame replaces the stored config. showUserUpdate stores any
            // non-null frame, including an empty one.
            String frame = user.data.user.frame;
            if (frame != null && !frame.isEmpty()) {
                PrefsManager.getInstance().putString("config_key_frame",
                        user.data.user.frame
                );
            }
            refreshAvatar();
        } else {
            Toast.makeText(getContext(), user.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set from the nickname dialog's input before either save path runs. saveNicknameLocally reads
     * this field instead of taking a parameter.
     */
    String pendingNickname = "";

    /**
     * Reads the stored nickname JSON; a missing or unparsable value leaves an empty name and time
     * 0. A change within 3600 seconds of the last one is free, and a later one costs coins.
     * Example: last change at 1000 and now 4000 gives 4000 > 4600, which is false, so the change
     * is free; at 5000 it costs coins.
     */
    void showNicknameDialog() {

        // Lấy mới
        String danhHieu = AppSession.loadPhone();
        lastNicknameTime = 0;
        savedNickname = "";
        long currentTime = System.currentTimeMillis() / 1000;
        if (!danhHieu.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(danhHieu);
                savedNickname = obj.getString("nickname");
                lastNicknameTime = obj.getLong("time");


            } catch (Exception e) {
            }
        }
        String actionTitle = "Cập nhật (Miễn Phí)";
        if (currentTime > lastNicknameTime + 3600) {
            //- 100 xu
            actionTitle = "Cập nhật (-100 xu)";
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_update_danh_hieu, (ViewGroup) getView(), false);
        final AppCompatEditText input = (AppCompatEditText) dialogView.findViewById(R.id.input);
        input.setText(savedNickname);
        builder.setView(dialogView);
        builder.setPositiveButton(actionTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingNickname = input.getText().toString();
                // The trimmed input is compared with the saved name, so adding spaces alone counts
                // as unchanged and only closes the dialog. An input that is blank after trimming
                // saves nothing.
                if (pendingNickname.trim().equals(savedNickname)) {
                    dialog.dismiss();
                    return;
                }
                if (!pendingNickname.trim().isEmpty()) {

                    // Outside the free hour, the change goes to the server through saveNickname.
                    // Inside it, only the local copy is rewritten, keeping the original timestamp.
                    if (currentTime > lastNicknameTime + 3600) {
                        userPresenter.saveNickname(pendingNickname);
                    } else {
                        saveNicknameLocally(lastNicknameTime);
                    }
                }
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    final String vipLimitText = "3 kinh nghiệm và 1 Xu / lần (giới hạn 2 lần trong ngày - tài khoản VIP 10 lần)";
    final String freeLimitText = "3 kinh nghiệm và 1 Xu / lần (giới hạn 10 lần trong ngày)";

    /**
     * The single %s is filled in showLevelDialog with one of the two limit texts above.
     */
    final String earnRuleText = "- Đọc, nghe truyện sẽ nhận 1 kinh nghiệm / 3 phút" + '\n'
            + "- Bình luận truyện, trò chuyện cùng mọi người sẽ nhận %s";

    /**
     * Shows the experience rules with a limit text chosen by AppSession.loadVip(). At progress 100
     * or more it adds an upgrade button whose label shows 5 × (level − 4) coins; example: level 10
     * gives 5 × 6 = 30. The upgrade itself is requested through userPresenter.loadAccount.
     */
    void showLevelDialog() {
        boolean isMaxLevel = AppSession.getLevelProgress() >= 100;
        boolean isVip = AppSession.loadVip();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(String.format(earnRuleText, (isVip ? freeLimitText : vipLimitText)));
        if (isMaxLevel) {
            builder.setPositiveButton("Thăng Cấp (- " + (5 * (AppSession.getLevel() - 4)) + " Xu)", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    userPresenter.loadAccount();
                    dialog.dismiss();
                }
            });
        }
        builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        })
                .show();

    }

    @Override
    public void showUserUpdate(User user) {
        if (user.code == 401) {
            try {
                AppSession.clearAll(getActivity());
                AppSession.logout(getActivity());
                refreshUserView();
                refreshAvatar();
                HomeActivity.googleSignInClient.signOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (user.success) {
            // An exception while applying a successful response, such as missing nested data, logs
            // the user out only when the config's autologout value is "true" (case-insensitive).
            // Otherwise the panel is left partly updated.
            try {
                AppSession.saveUserSession(getActivity(), user.data.user.userId,
                        user.data.user.uniqueId,
                        user.data.user.token,
                        user.data.user.name,
                        user.data.user.email,
                        user.data.user.avatar,
                        user.data.user.created,
                        user.data.user.expired,
                        user.data.user.coin,
                        user.data.user.vip,
                        user.data.user.referers,
                        user.data.user.levelName,
                        user.data.user.levelColor,
                        user.data.user.level,
                        user.data.user.levelProcess,
                        user.data.user.phone
                );
                AppSession.saveUserId(getActivity(), user.data.user.id);
                btnLoginTitle.setVisibility(View.GONE);
                userName.setVisibility(View.VISIBLE);
                userId.setVisibility(View.VISIBLE);
                userName.setText(user.data.user.name);
                userId.setText(user.data.user.userId);
                totalCoin.setText("Xu: " + String.valueOf(user.data.user.coin));
                level.setText("Cấp: " + user.data.user.level);
                if (user.data.user.levelProcess >= 100) {
                    levelProcess.setText("Thăng Cấp");
                } else {
                    levelProcess.setText(user.data.user.levelProcess + "%");
                }
                if (user.data.user.levelColor != null && !user.data.user.levelColor.isEmpty()) {
                    try {
                        txtDanhHieu.setTextColor(Color.parseColor(user.data.user.levelColor));
                    } catch (Exception e) {
                        txtDanhHieu.setTextColor(AppSession.getSecondaryTextColor(activity));
                    }
                } else {
                    txtDanhHieu.setTextColor(AppSession.getSecondaryTextColor(activity));
                }
                lblDanhHieu.setVisibility(View.VISIBLE);
                txtDanhHieu.setText(AppSession.getLevelName());
                txtDanhHieuRainbow.setText(AppSession.getLevelName());
                String danhHieu = AppSession.loadPhone();
                if (danhHieu != null && !danhHieu.isEmpty()) {
                    try {
                        JSONObject obj = new JSONObject(danhHieu);
                        String nickName = obj.getString("nickname");
                        long time = obj.getLong("time");
                        time += 604800;
                        long currentTime = System.currentTimeMillis() / 1000;
                        String dateString = AppSession.formatDate(time * 1000);
                        lblDanhHieu.setText("Danh Hiệu (" + "Đến ngày: " + dateString + ")");
                        txtDanhHieuRainbow.setText(nickName);
                        if (time > currentTime && nickName != null && !nickName.isEmpty()) {
                            // Dùng được danh hiệu
                            txtDanhHieuRainbow.setVisibility(View.VISIBLE);
                            txtDanhHieu.setVisibility(View.INVISIBLE);
                        } else {
                            // Không dùng được danh hiệu
                            txtDanhHieu.setVisibility(View.VISIBLE);
                            txtDanhHieuRainbow.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        txtDanhHieu.setVisibility(View.VISIBLE);
                        txtDanhHieuRainbow.setVisibility(View.INVISIBLE);
                    }
                } else {
                    lblDanhHieu.setText("Danh Hiệu");
                    txtDanhHieu.setVisibility(View.VISIBLE);
                    txtDanhHieuRainbow.setVisibility(View.INVISIBLE);
                }
                totalCoin.setVisibility(View.VISIBLE);
                if (user.data.user.vip) {
                    String expired = AppSession.formatDate(user.data.user.expired);
                    btnVip.setText("VIP \n   (" + expired + ")   ");
                } else {
                    btnVip.setText("Đăng ký VIP");
                }
                if (user.data.user.frame != null) {
                    PrefsManager.getInstance().putString("config_key_frame",
                            user.data.user.frame
                    );
                }
                refreshAvatar();
                // The request code given to register comes back on the response. 2112 continues to
                // the VIP screen and 2113 to the coin screen once login succeeds.
                if (user.requestCode == 2112) {
                    VipActiveActivity.start(getActivity());
                } else if (user.requestCode == 2113) {
                    EarnCoinActivity.start(getContext());
                }
                panel1.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                if (AppSession.getAutoLogout().toLowerCase().equals("true")) {
                    AppSession.clearAll(getActivity());
                    AppSession.logout(getActivity());
                    refreshUserView();
                    refreshAvatar();
                    try {
                        HomeActivity.googleSignInClient.signOut();
                    } catch (Exception e2) {

                    }
                }
            }
        } else {
            Toast.makeText(getContext(), user.message, Toast.LENGTH_SHORT).show();
            try {
                AppSession.clearAll(getActivity());
                AppSession.logout(getActivity());
                refreshUserView();
                refreshAvatar();
                HomeActivity.googleSignInClient.signOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after every branch, including logout, so the library and recommendations follow the
        // new login state. A host that is not HomeActivity makes the cast throw, and the exception
        // is caught and printed.
        try {
            ((HomeActivity) getActivity()).refreshLibrary();
            RecommendFragment.refreshRecommend(false, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // A referer id stored in preferences is sent through HomeActivity.instance on each
            // user update while it is non-empty.
            String refererUserID = PrefsManager.getInstance().getStringWithDefault("key_referer_user_id", "");
            if (!refererUserID.isEmpty()) {
                HomeActivity.instance.sendReferer(refererUserID);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The frame config is a "|"-separated list of file names resolved against
     * Constant.getStaticUrl(). A .png entry goes into avatarFrame with the circle avatar shape, an
     * entry ending in Constant.gifExt into avatarGif, and an .apng entry into avatarFrame with the
     * square shape. A logged-out user or an empty config gets the bundled free frame. Each frame
     * view is shown only if some entry filled it.
     */
    void refreshAvatar() {
        try {
            String frameConfig = PrefsManager.getInstance().getStringWithDefault("config_key_frame", "");
            if (AppSession.loadUserId().isEmpty()) {
                avatarFrame.setImageResource(R.drawable.free_frame);
                avatarFrame.setVisibility(View.VISIBLE);
                avatarGif.setVisibility(View.INVISIBLE);
            } else if (frameConfig.isEmpty()) {
                avatarFrame.setImageResource(R.drawable.free_frame);
                avatarFrame.setVisibility(View.VISIBLE);
                avatarGif.setVisibility(View.INVISIBLE);
            } else {
                boolean hasStaticFrame = false;
                boolean hasGif = false;
                // The bar is escaped because split takes a regex. The placeholder "|" splits into
                // an empty array, because trailing empty strings are dropped, so both frame views
                // end up hidden.
                String[] splits = frameConfig.split("\\|");
                btnLogin.setShapeAppearanceModel(
                        avatarShapeCircle);
                for (int i = 0; i < splits.length; i++) {
                    if (splits[i].endsWith(".png")) {
                        hasStaticFrame = true;
                        Glide.with(getContext()).load(Constant.getStaticUrl() + splits[i])
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(avatarFrame);
                        btnLogin.setShapeAppearanceModel(
                                avatarShapeCircle);
                        continue;
                    } else if (splits[i].endsWith(Constant.gifExt)) {
                        hasGif = true;
                        Glide.with(getContext()).load(Constant.getStaticUrl() + splits[i])
                                .into(avatarGif);
                    } else if (splits[i].endsWith(".apng")) {
                        hasStaticFrame = true;
                        // An .apng is fetched as a file and wrapped in an APNGDrawable, which is
                        // set on avatarFrame once the download completes.
                        Glide.with(getContext()).asFile().load(Constant.getStaticUrl() + splits[i]).into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                APNGDrawable apngDrawable = APNGDrawable.fromFile(resource.getPath());
                                avatarFrame.setImageDrawable(apngDrawable);
                            }

                        });
                        btnLogin.setShapeAppearanceModel(
                                avatarShapeSquare);

                    }
                }
                if (hasStaticFrame) {
                    avatarFrame.setVisibility(View.VISIBLE);
                } else {
                    avatarFrame.setVisibility(View.INVISIBLE);
                }
                if (hasGif) {
                    avatarGif.setVisibility(View.VISIBLE);
                } else {
                    avatarGif.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The avatar image is loaded outside the frame try block, so a frame error does not stop
        // it. Without a stored avatar, the default drawable is shown and the shape is reset to a
        // circle.
        String avatarSrc = AppSession.loadAvatar();
        if (avatarSrc != null && !avatarSrc.isEmpty()) {
            Glide.with(getContext()).load(FormatUtils.normalizeUrl(avatarSrc))
                    .placeholder(R.drawable.avatar_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(btnLogin);
        } else {
            btnLogin.setImageDrawable(getResources().getDrawable(R.drawable.avatar_default));
            btnLogin.setShapeAppearanceModel(
                    avatarShapeCircle);
        }
    }

    @OnClick(R.id.requestNovel)
    void requestNovelClick() {
        ListNovelRequestActivity.start(getActivity());
    }

    /**
     * The login type is recorded as 1. The result returns to onActivityResult as 2111.
     */
    void startGoogleLogin() {
        PrefsManager.getInstance().putInt("login_type", 1);
        // The sign-in client is a static on HomeActivity, so it must be initialised by
        // HomeActivity before this runs.
        Intent signInIntent = HomeActivity.googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 2111);
    }

    /**
     * The dialog cannot be cancelled from outside. Both trimmed fields must be non-empty,
     * otherwise a toast is shown. A valid entry records login_type 2, shows the loading dialog and
     * passes the email and password to userPresenter.signUp. The result reaches showUser or
     * showUserUpdate, and onBegin or complete closes the loading dialog.
     */
    void showAccountLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("ĐĂNG NHẬP");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.login_dialog, (ViewGroup) getView(), false);
        final EditText userEmail = (EditText) dialogView.findViewById(R.id.userEmail);
        final EditText userPassword = (EditText) dialogView.findViewById(R.id.userPassword);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton("Đăng Nhập", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String e = userEmail.getText().toString().trim();
                String p = userPassword.getText().toString().trim();

                if (!e.isEmpty() && !p.isEmpty()) {
                    PrefsManager.getInstance().putInt("login_type", 2);
                    progressDialog2 = new ProgressDialog(getContext());
                    // The transparent window background leaves only the dialog_loading layout
                    // visible.
                    progressDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog2.setIndeterminate(true);
                    progressDialog2.setCancelable(false);
                    progressDialog2.show();
                    // The custom layout is set after show because showing the dialog for the first
                    // time runs its own setup, which would replace a content view set earlier.
                    progressDialog2.setContentView(R.layout.dialog_loading);
                    userPresenter.signUp(e, p);
                } else {
                    Toast.makeText(getContext(), "Email hoặc mật khẩu không được để trống", Toast.LENGTH_SHORT).show();
                }
            }

        });
        builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three codes carry a Google sign-in result. The code is passed on to register so that
        // showUserUpdate can choose the follow-up screen.
        if (requestCode == 2111 || requestCode == 2112 || requestCode == 2113) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInTask(task, requestCode);
        } else if (requestCode == 2114) {
            // Info screen
            if (resultCode == Activity.RESULT_OK) {
                refreshUserView();
            }
        } else if (requestCode == galleryRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the Intent is used without a null check. A null URI is handled
                // inside uploadGalleryBitmap.
                Uri imageUri = data.getData();
                uploadGalleryBitmap(imageUri);

            }
        } else if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                uploadCameraBitmap(data);

            }
        } else if (requestCode == 3167) {
            // Merges the picked frame into the stored config, with static frames kept before the
            // gif. Example: config "a.png|b.gif" plus static pick "c.png" replaces a.png, giving
            // "c.png|b.gif". A static pick with config "b.gif" finds no static slot and is
            // prepended: "c.png|b.gif". An animated pick replaces the whole config. An empty pick
            // in a static slot leaves "|b.gif", which the cleanup trims to "b.gif". A result that
            // becomes empty is sent as "|".
            if (resultCode == Activity.RESULT_OK) {
                String frame = data.getStringExtra("frame");
                boolean isGif = data.getBooleanExtra("isGif", false);
                boolean isAnimated = data.getBooleanExtra("isAnimated", false);

                String frameFromConfig = PrefsManager.getInstance().getStringWithDefault(
                        "config_key_frame", "");
                boolean isEmpty = frameFromConfig.isEmpty();
                if (isEmpty) {
                    if (isGif && !isAnimated) {
                        if (!frame.isEmpty()) {
                            // With no stored config, a non-animated gif is given a leading bar so
                            // that it sits in the second, gif position of the list.
                            frame = "|" + frame;
                        } else {
                            frame = "|";
                        }
                        userPresenter.loadUserProfile(frame);
                    } else {
                        if (frame.isEmpty()) {
                            frame = "|";
                        }
                        userPresenter.loadUserProfile(frame);
                    }
                } else {

                    if (isAnimated) {
                        if (frame.isEmpty()) {
                            frame = "|";
                        }
                        userPresenter.loadUserProfile(frame);
                    } else {
                        String[] splits = frameFromConfig.split("\\|");
                        boolean updated = false;
                        for (int i = 0; i < splits.length; i++) {
                            if (isGif
                                    && splits[i].contains(".gif")
                                    && !splits[i].endsWith(Constant.apngExt)
                            ) {
                                frameFromConfig = frameFromConfig.replace(splits[i], frame);
                                updated = true;
                            }
                            if (!isGif
                                    && (splits[i].contains(".png")
                                    || splits[i].endsWith(Constant.apngExt))
                            ) {
                                frameFromConfig = frameFromConfig.replace(splits[i], frame);
                                updated = true;
                            }
                        }
                        if (!updated) {
                            if (isGif) {
                                frameFromConfig += "|" + frame;
                            } else {
                                frameFromConfig = frame + "|" + frameFromConfig;
                            }

                        }
                        // Joining and blanking slots can leave a doubled, leading or trailing bar.
                        // These steps remove them before the config is sent.
                        frameFromConfig = frameFromConfig.replace("||", "|");
                        if (frameFromConfig.startsWith("|")) {
                            frameFromConfig = frameFromConfig.replaceFirst("\\|", "");
                        }
                        if (frameFromConfig.endsWith("|")) {
                            frameFromConfig = frameFromConfig.substring(0, frameFromConfig.length() - 1);
                        }
                        if (frameFromConfig.isEmpty()) {
                            frameFromConfig = "|";
                        }
                        userPresenter.loadUserProfile(frameFromConfig);
                    }
                }


            }
            // The avatar picker reopens after every frame-picker return, including a cancelled
            // one, so the user can pick another option.
            showAvatarPicker();
        } else if (requestCode == settingsRequestCode) {
            if (Build.VERSION.SDK_INT >= 23) {
                PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                String packageName = getActivity().getPackageName();
                boolean isIgnoringOptimizations = pm.isIgnoringBatteryOptimizations(packageName);

                battery.setChecked(isIgnoringOptimizations);
            }
        }
    }

    /**
     * A failed sign-in surfaces as an ApiException. Its status code is logged, and a null account
     * makes handleGoogleAccount show an error toast.
     */
    private void handleSignInTask(Task<GoogleSignInAccount> completedTask, int requestCode) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleGoogleAccount(account, requestCode);
        } catch (ApiException e) {
            Log.e("signInResult:", "failed code=" + e.getStatusCode());
            handleGoogleAccount(null, requestCode);
        }
    }

    /**
     * A non-null account shows the loading dialog and registers with the account's email, id, its
     * hashCode as a string, display name and family name, plus the request code that later selects
     * the follow-up screen.
     */
    private void handleGoogleAccount(GoogleSignInAccount acct, int requestCode) {
        if (acct == null) {
            Toast.makeText(getContext(), "Có lỗi xảy ra, vui lòng đăng nhập lại.", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog2 = new ProgressDialog(getContext());
            progressDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog2.setIndeterminate(true);
            progressDialog2.setCancelable(false);
            progressDialog2.show();
            progressDialog2.setContentView(R.layout.dialog_loading);
            userPresenter.register(acct.getEmail(),
                    acct.getId(),
                    String.valueOf(acct.hashCode()),
                    acct.getDisplayName(),
                    acct.getFamilyName(),
                    requestCode
            );
        }
    }

    /**
     * Prefers a returned content URI, decoded through a file descriptor that is closed afterwards,
     * and otherwise uses the thumbnail Bitmap in the "data" extra. The image is scaled so its
     * longer side is at most 300, keeping the aspect ratio with integer division. It is compressed
     * as JPEG at quality 70, Base64-encoded with DEFAULT (which inserts line breaks) and passed to
     * userPresenter.loadUserHistory. Any failure is only printed.
     */
    void uploadCameraBitmap(Intent data) {
        try {
            Bitmap photo;
            if (data.getData() != null) {

                ParcelFileDescriptor parcelFileDescriptor =
                        getContext().getContentResolver().openFileDescriptor(data.getData(), "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                photo = BitmapFactory.decodeFileDescriptor(
                        fileDescriptor);
                parcelFileDescriptor.close();
            } else {
                Bundle extras = data.getExtras();
                photo = (Bitmap) extras.get("data");
            }
            int imageHeight = photo.getHeight();
            int imageWidth = photo.getWidth();
            int maxSize = 300;
            int newHeight = imageHeight;
            int newWidth = imageWidth;
            // Example: 4000 wide by 3000 high is not taller than wide, so the size becomes 300 ×
            // (300 × 3000 / 4000) = 300 × 225. A 600 × 600 square takes the same branch and
            // becomes 300 × 300. Images within 300 on both sides keep their size.
            if (imageHeight > maxSize || imageWidth > maxSize) {
                if (imageHeight > imageWidth) {
                    newHeight = maxSize;
                    newWidth = (maxSize * imageWidth / photo.getHeight());
                } else {
                    newHeight = (maxSize * imageHeight / photo.getWidth());
                    newWidth = maxSize;
                }
            }
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                    photo,
                    newWidth,
                    newHeight, false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] imageBytes = baos.toByteArray();

            String base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            userPresenter.loadUserHistory(base64);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same 300-pixel scaling, JPEG and Base64 steps as uploadCameraBitmap, but reads the
     * bitmap from the picked URI. A null URI returns at once.
     */
    void uploadGalleryBitmap(Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        try {
            Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            int imageHeight = photo.getHeight();
            int imageWidth = photo.getWidth();
            int maxSize = 300;
            int newHeight = imageHeight;
            int newWidth = imageWidth;
            if (imageHeight > maxSize || imageWidth > maxSize) {
                if (imageHeight > imageWidth) {
                    newHeight = maxSize;
                    newWidth = (maxSize * imageWidth / photo.getHeight());
                } else {
                    newHeight = (maxSize * imageHeight / photo.getWidth());
                    newWidth = maxSize;
                }
            }
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                    photo,
                    newWidth,
                    newHeight, false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            byte[] imageBytes = baos.toByteArray();

            String base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            userPresenter.loadUserHistory(base64);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.txtDanhHieuRainbow)
    void txtDanhHieuRainbowClick() {
        showNicknameDialog();
    }

    @OnClick(R.id.txtDanhHieu)
    void txtDanhHieuClick() {
        showNicknameDialog();
    }

    @OnClick(R.id.panelCoin)
    void totalCoinClick() {
        if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
            EarnCoinActivity.start(getActivity());
        } else {

            String link = AppSession.getCoinLink();
            if (link.startsWith("https://www")) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(myIntent);
            } else if (link.startsWith("http")) {
                Intent i = new Intent(getActivity(), WebActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(link));
                startActivity(i);
            }
        }
    }

    /**
     * Hidden when the server version is "4.12" or when the lower-cased create-novel warning setting equals
     * Constant.off.
     */
    void updateAuthorUploadVisibility() {
        if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
            authorUpload.setVisibility(View.GONE);
            return;
        }
        if (AppSession.getCreateNovelWarning().toLowerCase().equals(Constant.off)) {
            authorUpload.setVisibility(View.GONE);
            return;
        }
        authorUpload.setVisibility(View.VISIBLE);
    }

    /**
     * Menu choices are matched by label text, so renaming an item also needs the matching
     * comparison changed. All three frame options return to onActivityResult as 3167.
     */
    private void showAvatarPicker() {
        final CharSequence[] items = {
                "Chụp ảnh", "Chọn ảnh từ thư viện", "Chọn khung ảnh", "Chọn khung động", "Chọn hiệu ứng", "Đóng"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Cài đặt ảnh đại diện của bạn");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Chụp ảnh")) {
                    requestCameraPermission();
                } else if (items[item].equals("Chọn ảnh từ thư viện")) {
                    requestGalleryPermission();
                } else if (items[item].equals("Chọn khung ảnh")) {
                    SelectAvatarActivity.launch(UserFragment.this, 3167, false, false);
                } else if (items[item].equals("Chọn khung động")) {
                    SelectAvatarActivity.launch(UserFragment.this, 3167, true, true);
                } else if (items[item].equals("Chọn hiệu ứng")) {
                    SelectAvatarActivity.launch(UserFragment.this, 3167, true, false);
                } else if (items[item].equals("Đóng")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @OnClick(R.id.userName)
    void userNameClick() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Cập nhật tên");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_update_name, (ViewGroup) getView(), false);
        final AppCompatEditText input = (AppCompatEditText) dialogView.findViewById(R.id.input);
        input.setText(AppSession.loadUserName());
        builder.setView(dialogView);
        builder.setPositiveButton("Cập nhật", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String userN = input.getText().toString();
                if (userN != null && !userN.isEmpty()) {
                    userPresenter.loadUserDetail(userN);
                }
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("Thôi", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    @OnClick(R.id.userSetPassword)
    void userSetPasswordClick() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Cài đặt mật khẩu");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.input_password, (ViewGroup) getView(), false);
        final EditText input = (EditText) dialogView.findViewById(R.id.input);
        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String pass = input.getText().toString();
                // Passwords shorter than six characters only show a toast. Because the builder's
                // buttons close the dialog after any click, the dialog still closes, and the user
                // must reopen it to try again.
                if (pass.length() < 6) {
                    Toast.makeText(getContext(), "Vui lòng nhập mật khẩu trên 6 ký tự", Toast.LENGTH_SHORT).show();
                    return;
                }
                userPresenter.changePassword(pass);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        builder.show();
    }

    /**
     * Requests config immediately, without the interval check and without updating
     * lastConfigFetchTime.
     */
    public void fetchConfig() {
        userPresenter.loadConfig();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemLongClick(View view, int position, Object object) {

    }

    @Override
    public void showConfig(Config config) {
        if (config.success) {
            try {//flagSecure
                AppSession.setFlagSecure(config.data.conf.conf.FLAG_SECURE);
            } catch (Exception ex) {

            }
            try {//help
                AppSession.setHelpCount(config.data.conf.conf.help);
            } catch (Exception ex) {

            }
            if (config.data.conf.conf.email != null) {
                AppSession.setEmailSupport(config.data.conf.conf.email);
            }
            if (config.data.conf.conf.recorded != null) {
                AppSession.setRecorded(config.data.conf.conf.recorded);
            }
            if (config.data.conf.conf.screenshot != null) {
                AppSession.setScreenshotCount(config.data.conf.conf.screenshot);
            }
            if (config.data.conf.conf.vipevent != null) {
                AppSession.setVipEvent(config.data.conf.conf.vipevent);
            }
            if (config.data.conf.conf.viplink != null) {
                AppSession.setVipLink(config.data.conf.conf.viplink);
            }
            if (config.data.conf.conf.linktitle != null) {
                AppSession.setLinkTitle(config.data.conf.conf.linktitle);
            }
            if (config.data.conf.conf._1thang != null) {
                AppSession.setOneMonthPrice(config.data.conf.conf._1thang);
            }
            if (config.data.conf.conf._3thang != null) {
                AppSession.setThreeMonthPrice(config.data.conf.conf._3thang);
            }
            if (config.data.conf.conf._6thang != null) {
                AppSession.setSixMonthPrice(config.data.conf.conf._6thang);
            }
            if (config.data.conf.conf._12thang != null) {
                AppSession.setTwelveMonthPrice(config.data.conf.conf._12thang);
            }
            if (config.data.conf.conf.autologout != null) {
                AppSession.setAutoLogout(config.data.conf.conf.autologout);
            }
            if (config.data.conf.conf.admin != null) {
                AppSession.setAdmin(config.data.conf.conf.admin);
            }
            if (config.data.conf.conf.devices != null) {
                AppSession.setDevices(config.data.conf.conf.devices);
            }
            if (config.data.conf.conf.userids != null) {
                AppSession.setUserIds(config.data.conf.conf.userids);
            }
            if (config.data.conf.conf.adminname != null) {
                AppSession.setAdminName(config.data.conf.conf.adminname);
            }
            if (config.data.conf.conf.chat != null) {
                AppSession.setChatLink(config.data.conf.conf.chat);
            }
            if (config.data.conf.conf.emoji != null) {
                AppSession.setEmoji(config.data.conf.conf.emoji);
            }
            if (config.data.conf.conf.pinmessage != null) {
                AppSession.setPinMessage(config.data.conf.conf.pinmessage);
            }
            if (config.data.conf.conf.slider != null) {
                AppSession.setSlider(config.data.conf.conf.slider);
            }
            if (config.data.conf.conf.earncoinshareapp != null) {
                AppSession.setEarnCoinShareApp(config.data.conf.conf.earncoinshareapp);
            }
            if (config.data.conf.conf.toptruyen != null) {
                AppSession.setTopStory(config.data.conf.conf.toptruyen);
            }
            if (config.data.conf.conf.buy_coin_link != null) {
                AppSession.setCoinLink(config.data.conf.conf.buy_coin_link);
            }
            if (config.data.conf.conf.author_link != null) {
                AppSession.setAuthorLink(config.data.conf.conf.author_link);
            }
            if (config.data.conf.conf.show_warning_alert_open_novel != null) {
                AppSession.setOpenNovelWarning(config.data.conf.conf.show_warning_alert_open_novel);
            }
            if (config.data.conf.conf.show_warning_alert_create_novel != null) {
                AppSession.setCreateNovelWarning(config.data.conf.conf.show_warning_alert_create_novel);
            }
            if (config.data.conf.conf.messageunlock != null) {
                AppSession.setMessageUnlock(config.data.conf.conf.messageunlock);
            }
            // "on" in any letter case shows the notify button on the discovery screen. Any other
            // value, or a missing one, hides it through HomeActivity.instance.
            if (config.data.conf.conf.show_notify_button != null) {
                if (config.data.conf.conf.show_notify_button.equalsIgnoreCase("on")) {
                    HomeActivity.instance.discoveryFragment.setNotifyVisibility(View.VISIBLE);
                } else {
                    HomeActivity.instance.discoveryFragment.setNotifyVisibility(View.GONE);
                }
            } else {
                HomeActivity.instance.discoveryFragment.setNotifyVisibility(View.GONE);
            }
            if (config.data.conf.conf.watermarks != null) {
                AppSession.setWalterMarks(config.data.conf.conf.watermarks);
            }
            AppSession.setWalterMarkRate(config.data.conf.conf.watermarkrate);
            AppSession.setDepositMin(config.data.conf.conf.deposit_min);
            AppSession.setDepositCreate(config.data.conf.conf.deposit_create);
            AppSession.setUnlockCoins(config.data.conf.conf.unlockcoins);
            if (config.data.conf.conf.ebooklink != null) {
                AppSession.setEbookLink(config.data.conf.conf.ebooklink);
            }
            if (config.data.conf.conf.weblink != null) {
                AppSession.setWebLink(config.data.conf.conf.weblink);
            }
            if (config.data.conf.conf.lockdetail != null) {
                AppSession.setLockDetail(config.data.conf.conf.lockdetail);
            }
            if (config.data.conf.conf.deposit_xu_des != null) {
                AppSession.setDepositXuDes(config.data.conf.conf.deposit_xu_des);
            }
            AppSession.setAndroidVersion(config.data.conf.conf.android_ver == null ? "" : config.data.conf.conf.android_ver);
            AppSession.setShareLink(config.data.conf.conf.sharelink == null ? "" : config.data.conf.conf.sharelink);
            AppSession.setShareTitle(config.data.conf.conf.sharetitle == null ? "" : config.data.conf.conf.sharetitle);
            AppSession.setShareMessage(config.data.conf.conf.sharemessage == null ? "" : config.data.conf.conf.sharemessage);
            AppSession.setVipButton(config.data.conf.conf.vipbutton == null ? "" : config.data.conf.conf.vipbutton);
            AppSession.setShareBookLink(config.data.conf.conf.sharelinkbook == null ? "" : config.data.conf.conf.sharelinkbook);
            // A missing or empty support link is replaced by a fixed default, so
            // AppSession.getSupportLink() always holds a value after a successful config.
            if (config.data.conf.conf.supportlink != null &&
                    !config.data.conf.conf.supportlink.isEmpty()
            ) {
                AppSession.setSupportLink(config.data.conf.conf.supportlink);
            } else {
                AppSession.setSupportLink("https://m.me/sample.page");
            }
            // The update check uses android_version, a different field from android_ver, which is
            // stored above as AppSession's Android version.
            checkAppVersion(config.data.conf.conf.android_version, config.data.conf.conf.androidmessage);
            // For non-VIP users, when no app-open ad is already showing, an app-open ad is loaded,
            // the ad type is set to 2 and HomeActivity is asked to show it, if it exists.
            if (!AppSession.loadVip()) {
                if (ReaderApplication.getInstance() != null && !ReaderApplication.getInstance().adShowing) {
                    ReaderApplication.getInstance().loadAppOpenAd();
                    AdContextProvider.setAdType(2);
                    if (HomeActivity.instance != null) {
                        HomeActivity.instance.showAppOpenAd();
                    }
                }
            }
            // The support row is hidden for the same "4.12" server version that hides other links
            // in this fragment.
            if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
                chatWithSupport.setVisibility(View.GONE);
            } else {
                chatWithSupport.setVisibility(View.VISIBLE);
            }
            // userids is a ";"-separated list of integers. Example: "12;34" with user id 34
            // matches on the second entry. The device check is a plain substring test of the
            // device id against the devices string.
            boolean vip = false;
            String ids = AppSession.getUserIdsKey();
            int userID = AppSession.getUserId();
            if (ids != null && !ids.isEmpty()) {
                String[] spltits = ids.split(";");
                for (int i = 0; i < spltits.length; i++) {

                    if (userID == Integer.valueOf(spltits[i])) {
                        vip = true;
                        break;
                    }
                }
            }
            boolean device = false;
            String devices = AppSession.getDevices();
            if (devices.contains(ApiHelper.getDeviceId())) {
                device = true;
            }
            // Only run the recommend sync for listed users or devices
            if (vip || device) {
                // Runs only when no sync is in progress. The background task enqueues every
                // pending book, and then every pending audio book, whose _id is non-null and
                // non-empty. An error on one audio book is printed and does not stop the rest, and
                // the static flag is cleared when the loops finish.
                if (!recommendSyncRunning) {
                    recommendSyncRunning = true;
                    if (recommendTask != null) {
                        if (recommendTask.getStatus() != AsyncTask.Status.FINISHED) {
                            recommendTask.cancel(true);
                        }
                    }
                    recommendTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            List<Recommend.RecommendBooks> pendingList =
                                    DownloadManager.getInstance().getPendingBooks();
                            for (int i = 0; i < pendingList.size(); i++) {
                                if (pendingList.get(i)._id != null
                                        && !pendingList.get(i)._id.isEmpty()) {
                                    DownloadManager.getInstance().enqueue(pendingList.get(i));
                                }
                            }
                            List<Recommend.RecommendBooks> pendingAudioList =
                                    DownloadManager.getInstance().getPendingAudioBooks();
                            for (int i = 0; i < pendingAudioList.size(); i++) {
                                try {
                                    if (pendingAudioList.get(i)._id != null
                                            && !pendingAudioList.get(i)._id.isEmpty()) {
                                        DownloadManager.getInstance().enqueue(pendingAudioList.get(i));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            recommendSyncRunning = false;
                            return null;
                        }
                    };

                    recommendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * Only purchases whose getPurchaseState() is 1 are handled. An unacknowledged one is acknowledged first, and
     * then its JSON, with "basePlanId" added (default "pack1"), is sent to userPresenter.submitPurchase.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The acknowledgement is asynchronous, and the purchase is submitted straight
                // after without waiting for it.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        acknowledgeListener);

            }
            try {
                JSONObject sku = new JSONObject(purchase.getOriginalJson());
                sku.put("basePlanId", PrefsManager.getInstance().getStringWithDefault("base_plan_id", "pack1"));
                userPresenter.submitPurchase(sku.toString(), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showSignedOut() {
    }

}
