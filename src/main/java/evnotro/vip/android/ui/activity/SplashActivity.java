package evnotro.vip.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import evnotro.vip.android.R;

public class SplashActivity extends AppCompatActivity {
	@BindView(R.id.tvSkip)
	TextView tvSkip;

	private boolean finished = false;
	private Runnable skipRunnable;

	// Opens the main screen only once, whether by timeout or by the skip button
	private synchronized void navigateToMain() {
		// finished stops a second start of HomeActivity when the delay and a tap both fire.
		if (finished) return;
		finished = true;
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ButterKnife.bind(this);

		skipRunnable = new Runnable() {
			@Override
			public void run() {
				navigateToMain();
			}
		};
		// After 2000 ms the main screen opens by itself, unless a tap came first.
		tvSkip.postDelayed(skipRunnable, 2000);

		tvSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToMain();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This keeps a pending delay from opening HomeActivity after this screen is gone.
		finished = true;
		tvSkip.removeCallbacks(skipRunnable);
	}
}
