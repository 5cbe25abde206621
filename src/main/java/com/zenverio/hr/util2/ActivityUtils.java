package com.zenverio.hr.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ActivityUtils {

	/**
	 * Whether some activity on the device can handle the intent.
	 */
	public static boolean isIntentResolvable(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
