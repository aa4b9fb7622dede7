/*
 * Gates a chapter behind login, offering either a login button or two unlock buttons depending on
 * whether a token is stored, and can return the chapter choice to the calling activity. Callers
 * open it with start or startWithChapter, and both skip the launch while another instance is open.
 * Google login returns through onActivityResult and handleSignInResult to presenter.register,
 * while account login goes from a dialog to presenter.signUp. showUserUpdate handles a user
 * response: it saves the session and then either finishes or reveals the unlock buttons. onResume
 * recomputes button visibility from the stored token each time the screen comes back to the front.
 */
package evnotro.vip.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.User;

import app.coin.view.UserView;

import app.presenter.UserPresenter;

import app.di.AppDependencies;
import app.di.DaggerActivityComponent;

import app.util2.AppSession;

public class VipActivity extends BaseActivity implements UserView {
    @BindView(R.id.unlockVip)
    Button unlockVip;
    @BindView(R.id.unlockWithCoin)
    Button unlockWithCoin;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.chapterTitle)
    TextView chapterTitle;
    /**
     * Null unless the screen was opened through startWithChapter; several branches in onResume and
     * showUserUpdate depend on that.
     */
    BookChapters.Chapters chapter = null;
    int selectedChapter;
    boolean audioSelect;
    UserPresenter presenter;
    @BindView(R.id.vipLabel)
    TextView vipLabel;
    /**
     * A final field with a constant initializer is a compile-time constant, which lets it serve as
     * a case label in onActivityResult.
     */
    final int loginRequestCode = 2111;
    // Set while an instance is open, so the screen is not started twice
    static boolean isActive = false;


    /**
     * getResult with ApiException.class throws that exception when sign-in failed; both paths end
     * in loginWithAccount, where null produces the error toast.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            loginWithAccount(completedTask.getResult(ApiException.class));
        } catch (ApiException ex) {
            Log.e("signInResult:", "failed code=" + ex.getStatusCode());
            loginWithAccount(null);
        }
    }

    public static void start(Activity activity) {
        // When an instance is already open, the call returns silently and the caller gets no
        // result.
        if (isActive) return;
        Intent starter = new Intent(activity, VipActivity.class);
        activity.startActivityForResult(starter, 1214);
    }

    /**
     * The chapter, its index and the audio flag travel as extras so unlockWithCoinClick can hand
     * them back unchanged; request code 1213 differs from the 1214 used by start.
     */
    public static void startWithChapter(Activity activity, BookChapters.Chapters chapters, int selectedChapter, boolean audioSelect) {
        if (isActive) return;
        Intent starter = new Intent(activity, VipActivity.class);
        starter.putExtra("chapter_info", chapters);
        starter.putExtra("selectedChapter", selectedChapter);
        starter.putExtra("audioSelect", audioSelect);
        activity.startActivityForResult(starter, 1213);
    }

    public Toolbar toolbar3;

    @Override
    protected void injectComponent(AppDependencies appComponent) {
        DaggerActivityComponent.builder()
                .appDependencies(appComponent)
                .build().injectVip(this);
    }

    @OnClick(R.id.unlockVip)
    void unlockVipClick() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED for this
        // request while VipActiveActivity takes over.
        VipActiveActivity.start(this);
        exiting = true;
        finish();
    }

    @OnClick(R.id.unlockWithCoin)
    void unlockWithCoinClick() {
        // Echoes the three launch extras back with RESULT_OK; when the screen was opened through
        // start, they carry null, 0 and false.
        Intent result = new Intent();
        result.putExtra("audioSelect", audioSelect);
        result.putExtra("selectedChapter", selectedChapter);
        result.putExtra("chapter_info", chapter);
        setResult(RESULT_OK, result);
        exiting = true;
        finish();
    }

    void launchGoogleSignIn() {
        // Uses the sign-in client held in a static field of HomeActivity; its result comes back to
        // onActivityResult under loginRequestCode.
        Intent googleSignInIntent = HomeActivity.googleSignInClient.getSignInIntent();
        startActivityForResult(googleSignInIntent, loginRequestCode);
    }

    void showAccountLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("ĐĂNG NHẬP");

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.login_dialog, null, false);
        EditText emailInput = dialogView.findViewById(R.id.userEmail);
        EditText passwordInput = dialogView.findViewById(R.id.userPassword);

        builder.setView(dialogView);

        builder.setPositiveButton("Đăng Nhập", (dialog, which) -> {
            // Both inputs are trimmed first, so whitespace-only text counts as empty and never
            // reaches the presenter.
            String email = emailInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();

            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(VipActivity.this, "Email hoặc mật khẩu không được để trống", Toast.LENGTH_SHORT).show();
            } else {
                presenter.signUp(email, password);
            }
        });

        builder.setNegativeButton("Hủy", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Null stands for a failed Google sign-in and only shows a toast; otherwise the account's
     * email, id, display name and family name go to presenter.register.
     */
    void loginWithAccount(GoogleSignInAccount account) {
        if (account == null) {
            Toast.makeText(this, "Có lỗi xảy ra, vui lòng đăng nhập lại.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The account's hash code is sent as the password
        presenter.register(account.getEmail(), account.getId(), String.valueOf(account.hashCode()), account.getDisplayName(), account.getFamilyName(), 0);
    }

    @OnClick(R.id.btnLogin)
    void btnLoginClick() {
        // The chooser appears only when no user id is stored, so a click does nothing once one
        // exists. Each chooser button starts its login path and then dismisses the chooser, while
        // Cancel, with a null listener, just closes it.
        if (AppSession.loadUserId().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("ĐĂNG NHẬP");
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.login_select, null, false);
            AppCompatButton loginGoogle = dialogView.findViewById(R.id.googleLogin);
            AppCompatButton loginAccount = dialogView.findViewById(R.id.accountLogin);
            builder.setView(dialogView);
            builder.setNegativeButton("Hủy", null);
            // The dialog is created before the listeners are attached because each listener
            // dismisses this exact instance.
            AlertDialog dialog = builder.create();
            loginGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchGoogleSignIn();
                    dialog.dismiss();
                }
            });
            loginAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAccountLoginDialog();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void initData() {
        // Registers this activity as the presenter's view; presenter is dereferenced here without
        // the null check that onDestroy uses.
        presenter.accept(this);
        presenter.setActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request code is handled; any other code does nothing beyond the
        // superclass call.
        switch (requestCode) {
            case (loginRequestCode):
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // Binding must follow setContentView, since each required view is looked up in the
        // inflated layout and a missing one throws.
        ButterKnife.bind(this);
        Intent mIntent = getIntent();
        // The index and audio flag are read only when a chapter is present; otherwise they keep 0
        // and false.
        if (mIntent.hasExtra("chapter_info")) {
            chapter = (BookChapters.Chapters) mIntent.getSerializableExtra("chapter_info");
            selectedChapter = mIntent.getIntExtra("selectedChapter", 0);
            audioSelect = mIntent.getBooleanExtra("audioSelect", false);
            String title = chapter.name;
            chapterTitle.setText(title);
        }
        // The toolbar is optional in the layout; when it is present, its navigation icon produces
        // the android.R.id.home item handled in onOptionsItemSelected.
        toolbar3 = (Toolbar) findViewById(R.id.common_toolbar);
        if (toolbar3 != null) {
            toolbar3.setTitle("");
            toolbar3.setNavigationIcon(R.drawable.ab_back);
            setSupportActionBar(toolbar3);
        }
        // Set at the end of onCreate and cleared in onDestroy, so start and startWithChapter
        // refuse to launch while this instance exists.
        isActive = true;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so that a new launch is allowed; onDone is skipped when no presenter was set.
        isActive = false;
        if (presenter != null) presenter.onDone();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null token and an empty token both count as logged out.
        if (AppSession.loadToken() == null || AppSession.loadToken().isEmpty()) {
            btnLogin.setVisibility(View.VISIBLE);
            unlockVip.setVisibility(View.GONE);
            unlockWithCoin.setVisibility(View.GONE);

            // Without a chapter, the title view is reused for a login prompt and the VIP label is
            // hidden; the logged-in branch leaves vipLabel as it was.
            if (chapter == null) {
                chapterTitle.setText("Vui lòng đăng nhập để sử dụng tính năng này");
                vipLabel.setVisibility(View.GONE);
            } else vipLabel.setVisibility(View.VISIBLE);
        } else {
            btnLogin.setVisibility(View.GONE);
            unlockVip.setVisibility(View.VISIBLE);
            unlockWithCoin.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void showConfig(Config config) {

    }

    @Override
    public void showUser(User user) {

    }

    @Override
    public void showUserUpdate(User user) {
        // The user record is saved first because the VIP check right after reads it back from
        // AppSession. A VIP user closes the screen without a result. A non-VIP user with a chapter
        // keeps the screen and sees the unlock buttons, and a non-VIP user without a chapter
        // returns RESULT_OK.
        if (user.success) {
            User.UserInfo userInfo = user.data.user;
            AppSession.saveUserSession(this, userInfo.userId, userInfo.uniqueId, userInfo.token, userInfo.name, userInfo.email, userInfo.avatar, userInfo.created, userInfo.expired, userInfo.coin, userInfo.vip, userInfo.referers, userInfo.levelName, userInfo.levelColor, userInfo.level, userInfo.levelProcess, userInfo.phone);
            if (AppSession.loadVip()) {
                exiting = true;
                finish();
            } else if (chapter != null) {
                btnLogin.setVisibility(View.GONE);
                unlockVip.setVisibility(View.VISIBLE);
                unlockWithCoin.setVisibility(View.VISIBLE);
            } else {
                exiting = true;
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            // On failure the response message is shown and the Google client is signed out; any
            // exception from that sign-out is printed and ignored.
            Toast.makeText(this, user.message, Toast.LENGTH_SHORT).show();
            try {
                HomeActivity.googleSignInClient.signOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUserProfile(User user) {

    }

    @Override
    public void showSignedOut() {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void complete() {

    }
}
