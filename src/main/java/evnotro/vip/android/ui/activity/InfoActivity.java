/*
 * Shows the signed-in account as stored in AppSession, or a not-signed-in note, along with a link
 * to the subscription page and a log-out button. A tap on log out goes to the presenter. When the
 * presenter calls showSignedOut, the local session is cleared, the sign-in client is signed out,
 * and the screen finishes with RESULT_OK for the fragment that opened it through launch().
 */
package evnotro.vip.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.coin.view.UserView;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.UserPresenter;
import app.util2.AppSession;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.User;

/**
 * Account page: the stored account details, the in-app subscription page and log out. It answers
 * RESULT_OK once the session has changed, so the caller redraws its panel.
 */
public class InfoActivity extends BaseActivity implements UserView {

    UserPresenter presenter;

    public static void launch(Fragment fragment, int requestCode) {
        // Started from a fragment, so the result comes back to that fragment's onActivityResult
        // with the given request code.
        fragment.startActivityForResult(new Intent(fragment.getContext(), InfoActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews() {
        setTitle("Thông tin tài khoản");
        // An empty stored user id means nobody is signed in. This one flag decides both the text
        // shown and whether log out is offered.
        boolean loggedIn = !AppSession.loadUserId().isEmpty();
        TextView info = findViewById(R.id.info);
        if (loggedIn) {
            // VIP users see their expiry date as formatted by AppSession; everyone else sees the
            // word for none.
            String vip = AppSession.isVipUser(this) ? AppSession.formatDate(AppSession.loadExpired()) : "Không";
            // Passed as HTML, so each label sits on its own line with its value in bold below it.
            info.setText(Html.fromHtml(String.format("Tên:<br><b>%s</b><br>UserId:<br><b>%s</b><br>Email:<br><b>%s</b><br>Xu:<br><b>%s</b><br>VIP:<br><b>%s</b>",
                    AppSession.loadUserName(), AppSession.loadUserId(), AppSession.loadEmail(), AppSession.loadCoin(), vip)));
        } else {
            info.setText("Bạn chưa đăng nhập");
        }
        findViewById(R.id.inAppInfo).setOnClickListener(v -> CheckUserInfoActivity.start(this));
        View logout = findViewById(R.id.logout);
        // Hidden when nobody is signed in, so requestLogout can only be reached while a session
        // exists.
        logout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> presenter.requestLogout());
    }

    @Override
    public void initData() {
        // Attaches this screen so the presenter can answer the log-out request through
        // showSignedOut.
        presenter.accept(this);
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerActivityComponent.builder().appDependencies(appDependencies).build().injectInfo(this);
    }

    /**
     * The server accepted the log out: the stored session is cleared as on an expired login.
     */
    @Override
    public void showSignedOut() {
        AppSession.clearAll(this);
        AppSession.logout(this);
        // Signing out of the sign-in client is best effort. Any exception is printed and the local
        // log out still finishes.
        try {
            HomeActivity.googleSignInClient.signOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showUser(User user) {
    }

    @Override
    public void showUserProfile(User user) {
    }

    @Override
    public void showUserUpdate(User user) {
    }

    @Override
    public void showConfig(Config config) {
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }
}
