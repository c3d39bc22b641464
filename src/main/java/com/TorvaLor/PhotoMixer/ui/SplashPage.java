package com.TorvaLor.PhotoMixer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;

public class SplashPage extends ActivityCallback {

	ImageView splashView;
	/**
	 * 3000 ms, which is 3 seconds.
	 */
	private final int splashDelay = 3000;
	private final Handler handler = new Handler();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		splashView = new ImageView(this);
		splashView.setImageResource(R.drawable.splash);
		splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setContentView(splashView);

		// After the delay, MainActivity starts first, then supportFinishAfterTransition() and supportStartPostponedEnterTransition() run on this activity.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashPage.this, MainActivity.class));
				SplashPage.this.supportFinishAfterTransition();
				SplashPage.this.supportStartPostponedEnterTransition();
			}
		}, splashDelay);

	}

	@Override
	protected void onDestroy() {
		// Left before the delay ends: the main screen is not opened.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
