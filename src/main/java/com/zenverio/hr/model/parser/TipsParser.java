/*
 * Reads the tips message and its jump URL from the data object of a JSON response into a TipsInfo.
 */
package com.zenverio.hr.model.parser;

import android.text.TextUtils;

import com.zenverio.hr.model.TipsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TipsParser {

	/**
	 * 解析Json数据为提示信息
	 * @throws JSONException 
	 * 
	 */
	public static TipsInfo parseTips(String json) throws JSONException {
		TipsInfo info = new TipsInfo();
		// An empty or null string returns a TipsInfo with neither field set, never null.
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			String tips = dataObj.getString("tips"); // 消息
			String h5Url = dataObj.getString("h5"); // 针对消息进行跳转的url
			info.setMessage(tips);
			info.setUrl(h5Url);
		}
			 
		return info;
	}
}
