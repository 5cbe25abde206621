/*
 * Turns the city JSON into lists of CityEntry; the JSON's data object holds hot, comm and all
 * arrays plus a vtime version. Both list methods parse the hot array first and collect its names,
 * so that entries in the later arrays whose name matches a hot city are tagged HOT and the rest
 * COMM. parseCityList returns four elements and parseHotAndAllCities returns two, each at a fixed
 * position that callers read back by casting. getCityDataVersion reads only vtime from the bundled
 * city.json asset.
 */
package com.zenverio.hr.model.parser;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.util2.IoUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityParser {

	/**
	 * Returns [hotList, commList, allList, version] as a List<Object>, so index 3 holds an
	 * Integer. An empty or null string gives three empty lists and version 0. A missing key throws
	 * JSONException, because org.json's getJSONArray and getInt throw rather than return null.
	 */
	public static List<Object> parseCityList(String json) throws JSONException {
		List<Object> returnList = new ArrayList<>();
		List<CityEntry> hotList = new ArrayList<CityEntry>();
		List<String> hotNames = new ArrayList<String>();
		List<CityEntry> commList = new ArrayList<CityEntry>();
		List<CityEntry> allList = new ArrayList<CityEntry>();
		
		if (!TextUtils.isEmpty(json)) {
			
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			JSONArray jArray = null;
			JSONObject cityObj = null;
			int size = 0;
			
			jArray = dataObj.getJSONArray("hot");
			if (jArray != null && jArray.length() > 0) {
				size = jArray.length();
				for (int i = 0; i < size; i++) {
					cityObj = jArray.getJSONObject(i);
					CityEntry entry = parseCity(cityObj, true);
					hotList.add(entry);
					hotNames.add(entry.getCityName());
				}
			}
			
			jArray = dataObj.getJSONArray("comm");
			if (jArray != null && jArray.length() > 0) {
				size = jArray.length();
				for (int i = 0; i < size; i++) {
					cityObj = jArray.getJSONObject(i);
					CityEntry entry = parseCity(cityObj, false);
					// Matching is by exact city name against the hot names gathered above, so it
					// relies on the hot loop having run first.
					if (hotNames.contains(entry.getCityName())) {
						entry.setSourceType(CityEntry.SourceType.HOT);
					} else {
						entry.setSourceType(CityEntry.SourceType.COMM);
					}
					commList.add(entry);
				}
			}
			
			jArray = dataObj.getJSONArray("all");
			if (jArray != null && jArray.length() > 0) {
				size = jArray.length();
				for (int i = 0; i < size; i++) {
					cityObj = jArray.getJSONObject(i);
					CityEntry entry = parseCity(cityObj, false);
					if (hotNames.contains(entry.getCityName())) {
						entry.setSourceType(CityEntry.SourceType.HOT);
					} else {
						entry.setSourceType(CityEntry.SourceType.COMM);
					}
					allList.add(entry);
				}
			}
			
			int jsonVersion = dataObj.getInt("vtime");
			returnList.add(hotList);
			returnList.add(commList);
			returnList.add(allList);
			returnList.add(jsonVersion);
		} else {
			returnList.add(hotList);
			returnList.add(commList);
			returnList.add(allList);
			returnList.add(0);
		}
		
		return returnList;
	}
	
	/**
	 * Builds one entry from name, pinyin and shortPy. pyFirst is the first character of shortPy in
	 * upper case, or # when that character is not A to Z, while helpSort keeps the upper-cased
	 * character as it is. For example, shortPy "bj" gives B and B, and shortPy "1x" gives # and 1.
	 * An empty shortPy makes substring throw StringIndexOutOfBoundsException.
	 */
	private static CityEntry parseCity(JSONObject obj, boolean isHot) throws JSONException {
		CityEntry entry = new CityEntry();
		String cityName = obj.getString("name");
		String pyAll = obj.getString("pinyin");
		String pyShort = obj.getString("shortPy");
		String pyFirst = pyShort.substring(0, 1).toUpperCase();
		String helpSort = pyFirst;
		if (pyFirst.matches("[A-Z]")) {
			pyFirst = pyFirst.toUpperCase();
		} else {
			pyFirst = "#";
		}
		entry.setCityName(cityName);
		entry.setPyAll(pyAll);
		entry.setPyShort(pyShort);
		entry.setPyFirst(pyFirst);
		entry.setSourceType(isHot ? CityEntry.SourceType.HOT : CityEntry.SourceType.COMM);
		entry.setKind(CityEntry.ItemKind.ITEM);
		entry.setHelpSort(helpSort);
		return entry;
	}
	
	/**
	 * Parses the same way as parseCityList but without the comm array and the version; returns
	 * [hotList, allList], both empty for an empty string.
	 */
	public static List<Object> parseHotAndAllCities(String json) throws JSONException {
		List<Object> returnList = new ArrayList<>();
		List<CityEntry> hotList = new ArrayList<CityEntry>();
		List<CityEntry> allList = new ArrayList<CityEntry>();
		List<String> hotNames = new ArrayList<String>();
		
		if (!TextUtils.isEmpty(json)) {
			
			JSONObject jsonObj = new JSONObject(json);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			JSONArray jArray = null;
			JSONObject cityObj = null;
			int size = 0;
			
			jArray = dataObj.getJSONArray("hot");
			if (jArray != null && jArray.length() > 0) {
				size = jArray.length();
				for (int i = 0; i < size; i++) {
					cityObj = jArray.getJSONObject(i);
					CityEntry entry = parseCity(cityObj, true);
					hotList.add(entry);
					hotNames.add(entry.getCityName());
				}
			}
			
			jArray = dataObj.getJSONArray("all");
			if (jArray != null && jArray.length() > 0) {
				size = jArray.length();
				for (int i = 0; i < size; i++) {
					cityObj = jArray.getJSONObject(i);
					CityEntry entry = parseCity(cityObj, false);
					if (hotNames.contains(entry.getCityName())) {
						entry.setSourceType(CityEntry.SourceType.HOT);
					} else {
						entry.setSourceType(CityEntry.SourceType.COMM);
					}
					allList.add(entry);
				}
			}
		}
		
		returnList.add(hotList);
		returnList.add(allList);
		return returnList;
	}
	
	/**
	 * Opens city.json from the app assets and returns its data.vtime. Returns 0 when the text is
	 * empty or when opening, reading or parsing throws; the exception is only printed.
	 */
	public static int getCityDataVersion(Context context) {
		String json = null;
		InputStream is = null;
		
		try {
			is = context.getAssets().open("city.json");
			json = IoUtil.streamToString(is, "UTF-8");
			int version = 0;
			
			if (!TextUtils.isEmpty(json)) {
				
				JSONObject jsonObj = new JSONObject(json);
				JSONObject dataObj = jsonObj.getJSONObject("data");
				version = dataObj.getInt("vtime");
			}
			
			return version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
}
