package com.zenverio.hr.activity;

import android.content.Context;
import android.content.Intent;

import com.zenverio.hr.util2.AppExitUtils;

/**
 * The splash ad's landing page. The splash is finished behind it, so leaving it opens the home
 * screen.
 */
public class HRLaunchAdActivity extends HRH5Activity {

	public static void start(Context context, String url) {
		Intent intent = new Intent(context, HRLaunchAdActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		AppExitUtils.exitApp(this);
		super.finish();
	}
}
