/*
 * Shows a message with two buttons: one opens a book's web page in an external browser and the
 * other closes the screen. Callers launch it through start, which passes the message and book id
 * as extras. onCreate reads the extras back, inflates its own layout, finds the views, fills in
 * the text and attaches the button listeners. The BaseActivity hooks are empty overrides, so all
 * setup happens in onCreate itself.
 */
package evnotro.vip.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.di.AppDependencies;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;

import app.util2.AppSession;

public class OpenBrowserActivity extends BaseActivity {
    /**
     * start and onCreate both use these keys, so the extras written in one are read back in the
     * other.
     */
    public static String EXTRA_MESSAGE = "key_message";
    public static String EXTRA_BOOK_ID = "key_book_id";

    public Toolbar toolbar2;

    TextView messageView;

    Button openWebButton;

    Button closeButton;

    String message = "";
    String bookId = "";

    public static void start(Activity activity, String message, String bookId) {
        Intent starter = new Intent(activity, OpenBrowserActivity.class);
        starter.putExtra(EXTRA_MESSAGE, message);
        starter.putExtra(EXTRA_BOOK_ID, bookId);
        activity.startActivity(starter);
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initToolbar() {
    }


    /**
     * Asks the activity to finish, then sets the inherited exiting flag.
     */
    void closeActivity(){
        finish();
        exiting = true;
    }
    void openInBrowser(){
        // The URL is AppSession.getWebLink() with bookId joined straight on and no separator
        // added, so the link must already end where the id begins.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSession.getWebLink() + bookId)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_web);

        Intent intent = getIntent();
        // getStringExtra returns null for an extra that is absent, and that null replaces the
        // empty-string defaults.
        message = intent.getStringExtra(EXTRA_MESSAGE);
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);

        toolbar2 = (Toolbar) findViewById(R.id.common_toolbar);
        messageView = (TextView) findViewById(R.id.message);
        closeButton = (Button) findViewById(R.id.close);
        openWebButton = (Button) findViewById(R.id.openWeb);

        messageView.setText(message);

        openWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInBrowser();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // Setup custom toolbar
        if (null != toolbar2) {
            // These steps run only when the layout contains common_toolbar: the title is cleared
            // and the toolbar becomes the action bar.
            toolbar2.setTitle("");
            toolbar2.setNavigationIcon(R.drawable.ab_back);
            setSupportActionBar(toolbar2);
        }
    }
}
