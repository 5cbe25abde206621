package com.zenverio.hr.util2;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.model.AdItem;
import com.zenverio.hr.model.ChannelConfig;
import com.zenverio.hr.model.MediaItem;
import com.zenverio.hr.net.HRHttpClient;
import com.zenverio.hr.net.HRHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the ad config of one ad position (14 splash, 15 personal menu) and keeps the latest
 * answer of each position for the next start.
 */
public class AdRequest {

	static final String PREFS_NAME = "hr_ad_name";
	static final String KEY_AD = "key_ad_";

	public interface AdRequestCallback {
		void onSuccess(Object model);

		void onFailure();

		void onComplete();
	}

	public static void requestAd(Context context, int position) {
		requestAd(context, position, null);
	}

	public static void requestAd(final Context context, final int position, final AdRequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("position", "" + position);
		HRHttpClient.getAsync(AppConfig.baseUrl + "/ad/config", params, new HRHttpResponseHandler() {
			@Override
			protected Object parseResponse(String data) throws JSONException {
				return parseAd(data);
			}

			@Override
			public void onSuccessText(int status, String responseString) {
				context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
						.putString(KEY_AD + position, responseString).commit();
			}

			@Override
			public void onSuccessParsed(int status, Object parsed) {
				if (callback != null)
					callback.onSuccess(parsed);
			}

			@Override
			public void onFailureText(int statusCode, Throwable error, String content) {
				if (callback != null)
					callback.onFailure();
			}

			@Override
			public void onFinish() {
				if (callback != null)
					callback.onComplete();
			}
		});
	}

	static ChannelConfig parseAd(String json) throws JSONException {
		JSONObject dataObj = new JSONObject(json).getJSONObject("data");
		ChannelConfig config = new ChannelConfig();
		config.setChannelType(ChannelConfig.ChannelType.valueOf(dataObj.getString("channelType")));
		config.setEnabled(dataObj.getBoolean("enabled"));
		config.setLimit(dataObj.getInt("limit"));
		List<Integer> codes = new ArrayList<Integer>();
		JSONArray jArray = dataObj.getJSONArray("codes");
		for (int i = 0; i < jArray.length(); i++) {
			codes.add(jArray.getInt(i));
		}
		config.setCodes(codes);
		List<AdItem> channels = new ArrayList<AdItem>();
		jArray = dataObj.getJSONArray("channels");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject obj = jArray.getJSONObject(i);
			MediaItem item = new MediaItem();
			item.setUrl(obj.getString("url"));
			item.setImageUrl(obj.getString("imageUrl"));
			item.setLinkUrl(obj.optString("linkUrl"));
			item.setDuration(obj.getInt("duration"));
			String type = obj.optString("contentType", null);
			item.setContentType(type == null ? null : MediaItem.MediaType.valueOf(type));
			item.setEnabled(obj.getBoolean("enabled"));
			channels.add(item);
		}
		config.setChannels(channels);
		return config;
	}
}
