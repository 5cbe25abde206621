package com.zenverio.hr.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.model.CityDetail;

/**
 * Reads the update info stored by ConfigureUtil and the time the user last cancelled the update dialog.
 */
public class AppUpdateHelper {

	private static final String KEY_CANCEL_TIME = "key_update_cancel_time";

	public static CityDetail getUpdateConfig(Context context) {
		return ConfigureUtil.getInstance().loadConfig(context).getUpdateInfo();
	}

	public static boolean isUpdateAvailable(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return getUpdateConfig(context).getVersionCode() > versionCode;
	}

	/**
	 * A forced update (mustUpdate 1) is always shown; any other only if it was not cancelled today.
	 */
	public static boolean shouldShowUpdate(Context context) {
		if (!isUpdateAvailable(context)) {
			return false;
		}
		int offset = DateUtil.getLocalRawOffset();
		long cancelDay = DateUtil.dayStartMillis(prefs(context).getLong(KEY_CANCEL_TIME, 0), offset);
		return getUpdateConfig(context).getMustUpdate() == 1 || cancelDay != DateUtil.dayStartMillis(System.currentTimeMillis(), offset);
	}

	public static void saveCancelTime(Context context, long time) {
		prefs(context).edit().putLong(KEY_CANCEL_TIME, time).commit();
	}

	public static void clearCancelRecord(Context context) {
		prefs(context).edit().remove(KEY_CANCEL_TIME).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("hr_config_name", Context.MODE_PRIVATE);
	}
}
