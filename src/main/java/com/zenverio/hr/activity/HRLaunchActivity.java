/*
 * Runs the splash screen, which may show an image or web ad before leaving. Creation fetches
 * config, starts a fixed two-second SplashCountdown and then chooses an ad from SplashAdLoader. No
 * ad is shown on the first day of use; otherwise the ad's own duration, or 3 seconds by default,
 * is held in countdownSeconds, and startCountdown runs AdCountdown for a given number of seconds.
 * Each timer sits in its own field, is cancelled before it is replaced, and both are cancelled on
 * destroy. goToMain calls AppExitUtils.exitApp and then finishes this activity.
 */
package com.zenverio.hr.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenverio.hr.R;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.model.MediaItem;
import com.zenverio.hr.model.MediaItem.MediaType;
import com.zenverio.hr.util2.AdRequest;
import com.zenverio.hr.util2.AppExitUtils;
import com.zenverio.hr.util2.SplashAdLoader;
import com.zenverio.hr.views.HRH5AdView;

public class HRLaunchActivity extends BaseActivity {

	private ImageView adImageView;
	HRH5AdView h5AdView;

	private CountDownTimer splashTimer;
	private CountDownTimer adTimer;

	int countdownSeconds; // 剩余时间的秒数
	LaunchAdType adType; // 广告的状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		initViews();
		initAd();
	}

	private void initViews() {
		adImageView = (ImageView) findViewById(R.id.comm_ad);
		h5AdView = (HRH5AdView) findViewById(R.id.h5_ad);
	}

	private void initAd() {
		ConfigureUtil.getInstance().fetchConfig(getApplicationContext());
		// The fixed timer starts before the ad is chosen, so its two seconds count from this
		// point.
		startTimer();
		showAd();
	}

	private void showAd() {
		adType = LaunchAdType.NONE;
		// Default of 3 seconds; showImageAd and showH5Ad replace it only when the item gives a
		// positive duration.
		countdownSeconds = 3;
		boolean isFirstDay = false;

		MediaItem item = SplashAdLoader.loadSplashAd(this);

		isFirstDay = ConfigureUtil.getInstance().isFirstUseToday(getApplicationContext());
		
		Log.d("HRLaunchActivity", isFirstDay ? "启动页广告，第一天不显示广告" : "启动页广告，不是第一天");
				
		// No ad on the day of first use, or when the item or its type is missing.
		if (item != null && item.getContentType() != null && !isFirstDay) {
			Log.d("HRLaunchActivity", "闪屏本次有广告，广告类型：" + item.getContentType() + " 广告地址："
					+ item.getImageUrl() + " 展示秒数：" + item.getDuration());

			switch (item.getContentType()) {
			case IMAGE:
				showImageAd(item);
				break;
			case H5:
				showH5Ad(item);
				break;
			default:
				Log.e("HRLaunchActivity", "闪屏广告类型错误");
				adType = LaunchAdType.NONE;
				// Passing null hides both ad views.
				updateAdVisibility(null);
				break;
			}
		} else {
			Log.d("HRLaunchActivity", "闪屏本次没有广告");
			adType = LaunchAdType.NONE;
			updateAdVisibility(null);
		}
		// Runs on every launch, whether or not an ad was shown.
		recordLaunchStat();
	}

	private void showImageAd(final MediaItem item) {
		adType = LaunchAdType.IMAGE;
		updateAdVisibility(MediaType.IMAGE);
		
		ImageLoader.getInstance().displayImage(item.getImageUrl(), adImageView, AppConfig.ImageOptions.options);

		// The image only becomes clickable when the item has a non-empty link; otherwise tapping
		// it does nothing.
		if (!TextUtils.isEmpty(item.getLinkUrl())) {
			adImageView.setOnClickListener(new AdClickHandler(this, item));
		}

		// E.g. a duration of 5 sets countdownSeconds to 5, while 0 or a negative value keeps the
		// default of 3.
		if (item.getDuration() > 0)
			countdownSeconds = item.getDuration();
	}

	private void showH5Ad(final MediaItem item) {
		adType = LaunchAdType.H5;
		updateAdVisibility(MediaType.H5);
				
		// updateAdVisibility has just made the web view VISIBLE; INVISIBLE hides it again but
		// keeps its layout space, which GONE would not.
		h5AdView.setVisibility(View.INVISIBLE);
		
		if (item.getDuration() > 0)
			countdownSeconds = item.getDuration();

		// For H5 ads, getImageUrl holds the page address that the web view loads.
		h5AdView.loadUrl(item.getImageUrl());
	}

	/**
	 * 启动固定两秒的计时
	 */
	private void startTimer() {
		cancelSplashTimer();

		// 2000 ms in total, ticking every 1000 ms.
		splashTimer = new SplashCountdown(this, 2000, 1000);
		splashTimer.start();
	}
	
	/**
	 * Replaces any running ad countdown and ticks once a second, e.g. 5 seconds gives 5000 ms.
	 */
	public void startCountdown(int seconds) {
		cancelAdTimer();
		adTimer = new AdCountdown(HRLaunchActivity.this, seconds * 1000, 1000);
		adTimer.start();
	}

	private void recordLaunchStat() {
		AdRequest.requestAd(HRLaunchActivity.this, 14);
	}

	final void goToMain() {
		AppExitUtils.exitApp(HRLaunchActivity.this);
		finish();
	}

	/**
	 * 根据广告的类型，展示当前的广告View
	 */
	public void updateAdVisibility(MediaType type) {
		// Any type other than IMAGE or H5 leaves both views as they were.
		if (type != null) {
			switch (type) {
				case IMAGE:
					adImageView.setVisibility(View.VISIBLE);
					h5AdView.setVisibility(View.GONE);
					break;
				case H5:
					adImageView.setVisibility(View.GONE);
					h5AdView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		} else {
			adImageView.setVisibility(View.GONE);
			h5AdView.setVisibility(View.GONE);
		}
	}

	private void cancelSplashTimer() {
		if (splashTimer != null) {
			splashTimer.cancel();
		}
	}

	private void cancelAdTimer() {
		if (adTimer != null) {
			adTimer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes these keys, so none of them can dismiss the splash screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both timers are cancelled so that neither one fires after the activity is gone.
		cancelSplashTimer();
		cancelAdTimer();
	}

	/**
	 * Recorded in adType by showAd and its helpers to mark which kind of ad is showing.
	 */
	enum LaunchAdType {
		NONE, // 无广告
		IMAGE, // 图片广告
		H5 // H5 广告
	}
}
