/*
 * Reads the version name and debuggable flag from the running application's package data,
 * returning fixed defaults when the application instance is absent or the lookup fails.
 */
package com.zenverio.hr.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenverio.hr.application.HRApplication;

public class AppInfo {
	public static String getVersionName() {
		if (HRApplication.getInstance() != null) {
			try {
				return HRApplication.getInstance().getPackageManager()
						.getPackageInfo(HRApplication.getInstance().getPackageName(),
								PackageManager.GET_CONFIGURATIONS).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return "1.0.0";
	}

	/**
	 * 获取APP当前的调试状态
	 */
	public static boolean isDebuggable() {
		if (HRApplication.getInstance() != null) {
			try {
				// Debuggable means the FLAG_DEBUGGABLE bit is set in the application flags; any
				// exception falls through to false.
				return ((HRApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}
}
