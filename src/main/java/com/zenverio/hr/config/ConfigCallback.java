/*
 * Handles the response to the remote config request. The body is parsed into a BundleItem and the
 * update fields are saved. The new city and script versions are then compared with the values
 * stored before the save. These comparisons decide whether to start the city data update and
 * whether to download scripts before initializing them. onFinish clears the owner's request handle
 * so ConfigureUtil.fetchConfig can start a new request.
 */
package com.zenverio.hr.config;

import android.content.Context;
import android.util.Log;

import com.zenverio.hr.lua.LuaDownloadManager;
import com.zenverio.hr.lua.LuaInitializer;
import com.zenverio.hr.command.CommandMeta;
import com.zenverio.hr.model.BundleItem;
import com.zenverio.hr.model.parser.VersionParser;
import com.zenverio.hr.net.HRHttpResponseHandler;
import com.zenverio.hr.service.HRLocalDataInitService;

import java.io.File;

import org.json.JSONException;

class ConfigCallback extends HRHttpResponseHandler {

	final ConfigureUtil configUtil;

	final Context context;

	ConfigCallback(ConfigureUtil configUtil, Context context) {
		super();
		this.configUtil = configUtil;
		this.context = context;
	}

	@Override
	public void onSuccessParsed(int statusCode, Object parsedObj) {
		super.onSuccessParsed(statusCode, parsedObj);

		// The object comes from parseResponse; a null result, or one without update info, is
		// ignored and nothing is saved.
		BundleItem bundleItem = (BundleItem) parsedObj;
		if (bundleItem != null && bundleItem.getUpdateInfo() != null) {
			Log.d("HRConfigureUtil",
					"配置库接口请求成功\ncityVersion:" + bundleItem.getCityVersion() + ", versionCode:"
							+ bundleItem.getUpdateInfo().getVersionCode() + ", versionName:" + bundleItem.getUpdateInfo().getVersionName()
							+ ", mustUpdate:" + bundleItem.getUpdateInfo().getMustUpdate() + ", updateText:"
							+ bundleItem.getUpdateInfo().getReleaseNotes() + ", apk download url:" + bundleItem.getUpdateInfo().getDownloadUrl()
							+ ", luaVersion:" + bundleItem.getUpdateInfo().getLuaVersion() + ", luaPath:"
							+ bundleItem.getUpdateInfo().getLuaDownloadUrl());

			// 获取更新之前的版本号，为了判断是否需要更新城市库
			BundleItem oldBundleItem = configUtil.loadConfig(context);
			configUtil.saveConfigResult(context, bundleItem);
			// Starts the city update only when the received version is strictly greater, e.g.
			// stored 12 and received 13 starts it, received 12 does not.
			if (bundleItem.getCityVersion() > oldBundleItem.getCityVersion()) {
				HRLocalDataInitService.startUpdateService(context, bundleItem.getCityVersion());
			}

			// Check the lua scripts
			if (bundleItem.getUpdateInfo().getLuaVersion() > oldBundleItem.getUpdateInfo().getLuaVersion()) {
				CommandMeta meta = new CommandMeta();
				meta.setKey("UMETRIPREG");
				meta.setTag(bundleItem.getUpdateInfo().getLuaVersion() + "");
				meta.setValue(bundleItem.getUpdateInfo().getLuaDownloadUrl());
				String filesPath = "/data/data/com.zenverio.hr" + File.separator + "lua";
				// On a successful download LuaDownloadCallback initializes the scripts; after a
				// download error they are not initialized on this path.
				LuaDownloadManager.getInstance().download(filesPath, meta, new LuaDownloadCallback(this));
			} else {
				Log.d("Lua", "文件是最新的");
				LuaInitializer.init(context);
			}
		}
	}

	@Override
	public void onFailureText(int statusCode, Throwable error, String content) {
		error.printStackTrace();
		Log.d("HRConfigureUtil", "配置库更新失败");
	}

	@Override
	protected Object parseResponse(String data) throws JSONException {
		return VersionParser.parseVersionInfo(data);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Clearing the handle lets fetchConfig issue a new request; onFinish runs after both
		// success and failure.
		configUtil.configRequest = null;
	}

}
