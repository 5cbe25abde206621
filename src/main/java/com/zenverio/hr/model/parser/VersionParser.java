/*
 * Reads an update-check JSON response into a BundleItem, which holds the station-list version and
 * a CityDetail with the app and Lua update data.
 */
package com.zenverio.hr.model.parser;

import android.text.TextUtils;

import com.zenverio.hr.model.BundleItem;
import com.zenverio.hr.model.CityDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser {

	/**
	 * 解析Json数据为版本信息
	 * @throws JSONException 
	 * 
	 */
	public static BundleItem parseVersionInfo(String json) throws JSONException {
		BundleItem item = null;
		
		// Returns null for an empty or null string; any missing key throws JSONException.
		if (!TextUtils.isEmpty(json)) {
			item = new BundleItem();
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			int localVersion = dataObj.getInt("chezhanListVersion"); // 火车站文件版本
			JSONObject newVersionObj = dataObj.getJSONObject("newVersion");
			CityDetail detail = new CityDetail();
			String releaseNotes = newVersionObj.getString("releaseNotes"); // 更新说明
			String downloadUrl = newVersionObj.getString("downloadUrl"); // 地址
			int mustUpdate = newVersionObj.getInt("mustUpdate"); // 是否强制升级
			int versionCode = newVersionObj.getInt("versionCode"); // 版本号
			String version = newVersionObj.getString("version"); // 版本
			// The Lua fields come from the data object itself, not from newVersion, so they sit
			// one level higher in the JSON.
			int luaVersion = dataObj.getInt("LuaVersion"); // lua版本号
			String luaDownloadUrl = dataObj.getString("LuaDownloadUrl"); // lua下载地址
			detail.setDownloadUrl(downloadUrl);
			detail.setMustUpdate(mustUpdate);
			detail.setReleaseNotes(releaseNotes);
			detail.setVersionCode(versionCode);
			detail.setVersionName(version);
			detail.setLuaVersion(luaVersion);
			detail.setLuaDownloadUrl(luaDownloadUrl);
			// chezhanListVersion is stored as the BundleItem's city version.
			item.setCityVersion(localVersion);
			item.setUpdateInfo(detail);
		}
			 
		return item;
	}
}
