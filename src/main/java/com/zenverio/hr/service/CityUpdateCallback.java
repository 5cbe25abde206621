/*
 * Handles the response to the city-change request. It parses the body into hot and all-city lists,
 * clears the cached recent cities and routes, and applies both lists through SyncHelper in update
 * mode. On success it stores the version passed at construction under "key_config_city_version".
 */
package com.zenverio.hr.service;

import android.util.Log;

import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.database.CityDbClient;
import com.zenverio.hr.model.parser.CityParser;
import com.zenverio.hr.net.HRHttpResponseHandler;
import com.zenverio.hr.f.sync.SyncHelper;

import java.util.List;

import org.json.JSONException;

class CityUpdateCallback extends HRHttpResponseHandler {

	final HRLocalDataInitService service;
	final int version;

	CityUpdateCallback(HRLocalDataInitService service, int version) {
		this.service = service;
		this.version = version;
	}

	@Override
	public void onFailureText(int statusCode, Throwable error,
			String responseString) {
		error.printStackTrace();
		Log.d("HRLocalDataInitService", "城市增量更新失败");
	}

	@Override
	protected Object parseResponse(String responseString) throws JSONException {
		return CityParser.parseHotAndAllCities(responseString);
	}

	@Override
	protected void handleParsed(Object parsed) {
		// SyncHelper uses this list only when it has exactly two elements, hot cities at index 0
		// and all cities at index 1.
		List<Object> parseList = (List<Object>) parsed;

		// 车站信息出现变动，所以，对最近选择过的城市和机场线路做缓存更新操作
		CityDbClient.clearRecentCities(service.getContentResolver());
		// Routes and recent cities are cleared even when the parsed lists are empty.
		CityDbClient.clearRoutes(service.getContentResolver());

		// 同步热门列表
		SyncHelper.syncFirstTable(service.getContentResolver(), true, null, parseList);

		// 同步所有城市列表
		SyncHelper.syncThirdTable(service.getContentResolver(), true, null, parseList);
	}

	@Override
	public void onSuccessParsed(int statusCode, Object parsed) {

		// 可以保存当前最新版本的城市数据
		Log.d("HRLocalDataInitService", "机场增量更新成功");
		// version is the new value from the starting intent, not the older stored version that was
		// sent with the request.
		ConfigureUtil.getInstance().saveInt(service.getApplicationContext(), "key_config_city_version", version);
	}
}
