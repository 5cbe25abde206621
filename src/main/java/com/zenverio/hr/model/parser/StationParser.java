/*
 * Parses a train's stop-list JSON into StationStop objects and finds the position in that list
 * where the given train's journey starts.
 */
package com.zenverio.hr.model.parser;

import android.text.TextUtils;

import com.zenverio.hr.model.StationStop;
import com.zenverio.hr.model.TrainInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationParser {

	/**
	 * Returns [items, stationIndex]. items is null when the string or the data array is empty.
	 * stationIndex is the position of the first stop named as either the train's from station or
	 * its to station, or -1 if no stop matches. For stops A, B, C with from station B and to
	 * station C, the index is 1. The train and both of its station names must be non-null, since
	 * equals is called on them.
	 */
	public static List<Object> parseStationList(String json, TrainInfo train) throws JSONException {
		List<Object> returnList = new ArrayList<>();
		List<StationStop> items = null;
		int stationIndex = -1;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				int size = jsonArray.length();
				items = new ArrayList<>();
				for (int i = 0; i < size; i++) {
					StationStop item = new StationStop();
					JSONObject itemObj = jsonArray.getJSONObject(i);
					String stationName = itemObj.getString("stationName");
					String startTime = itemObj.getString("startTime");
					String arriveTime = itemObj.getString("arriveTime");
					String stopTime = itemObj.getString("stopTime");
					item.setStationName(stationName);
					item.setArriveTime(arriveTime);
					item.setStartTime(startTime);
					item.setStopTime(stopTime);
					if (train.getFromStation().equals(stationName) && stationIndex < 0) {
						stationIndex = i;
					}
					if (train.getToStation().equals(stationName) && stationIndex < 0) {
						stationIndex = i;
					}
					items.add(item);
				}
			}
			
		}
		
		returnList.add(items);
		returnList.add(stationIndex);
		return returnList;
		 
	}
	
}
