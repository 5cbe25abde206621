/*
 * Manages the hr_config_name preferences. It resets the update fields when the installed version
 * code rises, fetches remote config asynchronously and reads stored values back as a BundleItem.
 * One shared instance's configRequest handle keeps at most one fetch in flight. ConfigCallback
 * writes results back through saveConfigResult and clears the handle when done. Every write uses
 * commit, so it is stored before the call returns.
 */
package com.zenverio.hr.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zenverio.hr.model.BundleItem;
import com.zenverio.hr.model.CityDetail;
import com.zenverio.hr.model.parser.CityParser;
import com.zenverio.hr.net.HRHttpClient;
import com.zenverio.hr.util2.AppUpdateHelper;
import com.zenverio.hr.util2.DateUtil;

/**
 * 应用程序配置库管理辅助类，功能如下：<br>
 * 1、基于App版本号的配置库初始化<br>
 * 2、远程配置拉取与更新<br>
 * 3、配置库数据读取<br>
 * 4、判断当前是否与首次使用APP为同一天<br>
 */
public class ConfigureUtil {

	private static ConfigureUtil uniqueInstance = new ConfigureUtil();

	/**
	 * Handle of the running config request, or null; set by fetchConfig and cleared by
	 * ConfigCallback.onFinish, hence package-private.
	 */
	RequestHandle configRequest;

	private ConfigureUtil() {
	}

	public static ConfigureUtil getInstance() {
		return uniqueInstance;
	}

	/**
	 * 当APP当前版本号大于配置库记录的版本号时，将配置库重置为默认值，随后记录当前版本号
	 */
	public void initOnVersionChange(Context context) {
		// 获取当前版本号
		int appVersionCode = 0;
		try {
			// If the lookup fails the code stays 0, so no reset happens and 0 is recorded as the
			// used version.
			appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 比较当前版本号与配置库记录的版本号
		SharedPreferences prefs = context.getSharedPreferences("hr_config_name", Context.MODE_PRIVATE);
		int usedAppVersionCode = prefs.getInt("key_config_version", 0);
		// Only a rise triggers the reset: stored 5 with app 6 resets; equal or lower codes do not,
		// but the current code is still recorded below.
		if (appVersionCode > usedAppVersionCode) {
			// 当前版本第一次使用，对配置库进行初始化
			Log.d("HRConfigureUtil", "配置库的版本号" + usedAppVersionCode + "<应用程序版本号" + appVersionCode + ", 初始化配置库为默认值");
			int cityVersion = CityParser.getCityDataVersion(context);
			// The city version comes from CityParser for the local data, the update fields return
			// to defaults, and the first-use time restarts now for isFirstUseToday.
			prefs.edit().putInt("key_config_city_version", cityVersion)
					.putInt("key_update_version_code", 0).putString("key_update_version_name", null)
					.putString("key_update_apk_download_url", null).putString("key_update_text", null)
					.putInt("key_update_is_must", 0)
					.putLong("key_first_day_use_time", System.currentTimeMillis()).commit();

			AppUpdateHelper.clearCancelRecord(context);
		}
		
		// save App's current versionCode
		prefs.edit().putInt("key_config_version", appVersionCode).commit();

	}

	/**
	 * 拉取远程配置数据，更新本地配置数据
	 */
	public void fetchConfig(Context context) {
		// A new request is sent only when none exists or the last one finished or was cancelled; a
		// call during a running fetch does nothing.
		if(configRequest == null || configRequest.isFinished() ||  configRequest.isCancelled()){
			Log.d("HRConfigureUtil", "配置库更新中……");
			RequestParams params = new RequestParams();
			configRequest = HRHttpClient.getAsync(AppConfig.baseUrl + "/config", params, new ConfigCallback(this,context));
		}
		
		
	}

	/**
	 * Writes the update and script fields; the city version key is left unchanged here.
	 */
	void saveConfigResult(Context context, BundleItem bundleItem) {
		SharedPreferences prefs = context.getSharedPreferences("hr_config_name", Context.MODE_PRIVATE);
		prefs.edit().putInt("key_update_version_code", bundleItem.getUpdateInfo().getVersionCode())
				.putString("key_update_version_name", bundleItem.getUpdateInfo().getVersionName())
				.putString("key_update_apk_download_url", bundleItem.getUpdateInfo().getDownloadUrl())
				.putString("key_update_text", bundleItem.getUpdateInfo().getReleaseNotes())
				.putInt("key_update_is_must", bundleItem.getUpdateInfo().getMustUpdate())
				.putInt("key_update_lua_version", bundleItem.getUpdateInfo().getLuaVersion())
				.putString("key_update_lua_path", bundleItem.getUpdateInfo().getLuaDownloadUrl()).commit();
	}

	/**
	 * 将更新信息记录到配置库
	 */
	public void saveUpdateInfo(Context context, CityDetail update) {
		// Same update fields as saveConfigResult, without the script fields.
		SharedPreferences prefs = context.getSharedPreferences("hr_config_name", Context.MODE_PRIVATE);
		prefs.edit().putInt("key_update_version_code", update.getVersionCode())
				.putString("key_update_version_name", update.getVersionName())
				.putString("key_update_apk_download_url", update.getDownloadUrl())
				.putString("key_update_text", update.getReleaseNotes())
				.putInt("key_update_is_must", update.getMustUpdate()).commit();
	}

	/**
	 * 加载配置库中的云端拉取数据
	 */
	public BundleItem loadConfig(Context context) {
		// Missing keys fall back to 0 or null, so before any save every version is 0 and any
		// positive remote version compares as newer in ConfigCallback.
		BundleItem bundleItem = new BundleItem();
		SharedPreferences prefs = context.getSharedPreferences("hr_config_name", Context.MODE_PRIVATE);
		bundleItem.setCityVersion(prefs.getInt("key_config_city_version", 0));
		CityDetail item = new CityDetail();
		item.setVersionName(prefs.getString("key_update_version_name", null));
		item.setVersionCode(prefs.getInt("key_update_version_code", 0));
		item.setDownloadUrl(prefs.getString("key_update_apk_download_url", null));
		item.setMustUpdate(prefs.getInt("key_update_is_must", 0));
		item.setReleaseNotes(prefs.getString("key_update_text", null));
		item.setLuaVersion(prefs.getInt("key_update_lua_version", 0));
		item.setLuaDownloadUrl(prefs.getString("key_update_lua_path", null));
		bundleItem.setUpdateInfo(item);

		return bundleItem;
	}

	public void saveInt(Context context, String key, int value) {
		SharedPreferences prefs = context.getSharedPreferences("hr_config_name", Context.MODE_PRIVATE);
		prefs.edit().putInt(key, value).commit();
	}

	public boolean isFirstUseToday(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("hr_config_name", Context.MODE_PRIVATE);
		long firstDayUseTime = prefs.getLong("key_first_day_use_time", 0);
		long currentTime = System.currentTimeMillis();

		// Both times are reduced to their local day start before counting days, so first use at
		// 09:00 and now at 23:00 on the same date give 0 and true. An unset first-use time is 0,
		// the epoch, giving false.
		int betweenDays = Math.abs(DateUtil.daysBetween(
				DateUtil.dayStartMillis(firstDayUseTime, DateUtil.getLocalRawOffset()),
				DateUtil.dayStartMillis(currentTime, DateUtil.getLocalRawOffset())));
		if (betweenDays == 0) {
			return true;
		}

		return false;
	}

}
