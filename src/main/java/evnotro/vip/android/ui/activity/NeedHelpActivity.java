/*
 * Help page whose click handlers each start one way to help: sharing the app, rating it in the
 * store, asking for a book, or mailing an idea or a bug report to the support address that
 * AppSession holds. No listener is set in this class, and the screen loads no data and injects
 * nothing.
 */
package evnotro.vip.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.di.AppDependencies;
import app.util2.AppSession;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;

/**
 * "We need your help" page: five ways to help, bound by NeedHelpActivity_ViewBinding.
 */
public class NeedHelpActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NeedHelpActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_need_help;
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews() {
        setTitle("Chúng tôi cần bạn giúp đỡ");
    }

    @Override
    public void initData() {
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
    }

    /**
     * Same choice as the share prompt: the configured link, else the per-user app link.
     */
    void inviteFriendsClick() {
        String shareLink = AppSession.getShareLink();
        if (shareLink.isEmpty()) {
            shareAppLink(this);
        } else {
            AppSession.shareText(this, shareLink);
        }
    }

    void writeAboutAppClick() {
        try {
            // The store app's own scheme is tried first. If no app handles it, the
            // ActivityNotFoundException sends the user to the same store page in a browser
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=evnotro.vip.android")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=evnotro.vip.android")));
        }
    }

    void requestBookClick() {
        // Opens the request list, where a new request can be started.
        ListNovelRequestActivity.start(this);
    }

    void newIdeaClick() {
        // The subject also serves as the chooser title.
        sendEmail("Ý tưởng mới");
    }

    void reportBugsClick() {
        sendEmail("Báo lỗi");
    }

    void sendEmail(String subject) {
        // ACTION_SENDTO with a mailto address limits the choice to mail apps and fills in the
        // support address as the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppSession.getEmailSupport()));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            startActivity(Intent.createChooser(intent, subject));
        } catch (ActivityNotFoundException e) {
            // If no app can handle it, the tap does nothing except print the trace.
            e.printStackTrace();
        }
    }
}
