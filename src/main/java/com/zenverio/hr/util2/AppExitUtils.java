package com.zenverio.hr.util2;

import android.app.Activity;

import com.zenverio.hr.activity.HRHomeActivity;

public class AppExitUtils {

	/**
	 * Leaves the launch screens for the home screen; the caller finishes itself.
	 */
	public static void exitApp(Activity activity) {
		activity.startActivity(HRHomeActivity.createIntent(activity));
	}
}
