/*
 * Stores one boolean user setting in its own hr_setting_name preferences, committed synchronously
 * and false when never set. The key string also appears in the config preferences, but the two
 * files are separate.
 */
package com.zenverio.hr.config;

import android.content.Context;

/**
 * 用户设置管理
 * 
 */
public class SettingUtil {

	private static SettingUtil uniqueInstance = new SettingUtil();

	private SettingUtil() {
	}

	public static SettingUtil getInstance() {
		return uniqueInstance;
	}

	public void setHighSpeedFlag(Context context, boolean value) {
		context.getSharedPreferences("hr_setting_name", Context.MODE_PRIVATE).edit()
				.putBoolean("key_config_city_version", value).commit();
	}

	public boolean getHighSpeedFlag(Context context) {
		return context.getSharedPreferences("hr_setting_name", Context.MODE_PRIVATE)
				.getBoolean("key_config_city_version", false);
	}
}
