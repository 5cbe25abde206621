/*
 * Wraps a ContentResolver with static helpers for the city tables: hot, common and all cities,
 * recently used cities, and a history of origin and destination route pairs. Each city write turns
 * a CityEntry into the same seven columns, and each read rebuilds one from them, turning the
 * stored source-type ordinal back into the enum and reading -1 as null. The common list is also
 * rebuilt into letter groups with list offsets for a grouped view. The all-cities table backs two
 * ranked searches, one by name and one by pinyin. No state is kept between calls.
 */
package com.zenverio.hr.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zenverio.hr.database.provider.HRContract;
import com.zenverio.hr.f.sync.ItemComparator;
import com.zenverio.hr.util2.SortedCursor;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.CityEntry.ItemKind;
import com.zenverio.hr.model.CityEntry.SourceType;
import com.zenverio.hr.model.RoutePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityDbClient {

	private static final String TAG = "HRCityDBClient";
	
	/**
	 * 用于统计热门城市个数
	 */
	public static int countHotCities(ContentResolver contentResolver){
		int result = 0;
		// The count is the row count of an unfiltered query on the hot table.
		Cursor cursorHot = contentResolver.query(HRContract.TableUris.HOT_CITIES, null, null, null, null);
		if(cursorHot != null)
			result = cursorHot.getCount();
		cursorHot.close();
		
		return result;
	}

	/**
	 * 用于删除所有热门城市
	 */
	public static void clearHotCities(ContentResolver contentResolver){
		contentResolver.delete(HRContract.TableUris.HOT_CITIES, null, null);
	}
	
	/**
	 * 用于添加热门城市
	 */
	public static void insertHotCities(ContentResolver contentResolver, List<CityEntry> cityList){
		// Null or empty input does nothing, so bulkInsert is never called with an empty array.
		if(cityList == null || cityList.size() <= 0)
			return;
		
		Log.d(TAG, "-->初始化热门城市原始size=" + cityList.size());
		
		// Builds one ContentValues per entry in list order and sends them all in a single
		// bulkInsert. The helper sort values are written crosswise: the entry's commHelpSort goes
		// into the hotHelpSort column and its hotHelpSort into commHelpSort. Every reader here
		// swaps them back the same way, so a value comes back through the same getter it went in
		// through.
		ContentValues[] values = new ContentValues[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			CityEntry info = cityList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("cityName", info.getCityName());
			cv.put("cityPyAll", info.getPyAll());
			cv.put("cityPyShort", info.getPyShort());
			cv.put("cityPyFirst", info.getPyFirst());
			// Source type is stored as its enum ordinal, so reordering the SourceType constants
			// changes the meaning of rows already stored.
			cv.put("cityIsHot", info.getSourceType().ordinal());
			cv.put("hotHelpSort", info.getCommHelpSort());
			cv.put("commHelpSort", info.getHotHelpSort());
			values[i] = cv;
		}
		
		contentResolver.bulkInsert(HRContract.TableUris.HOT_CITIES, values);
	}

	/**
	 * 用于获取热门城市原始列表
	 */
	public static List<CityEntry> getHotCities(ContentResolver contentResolver){
		List<CityEntry> cityList = new ArrayList<CityEntry>();
		Cursor cursorHot = contentResolver.query(HRContract.TableUris.HOT_CITIES, null, null, null, null);
		if(cursorHot != null){
			while(cursorHot.moveToNext()){
				CityEntry cInfo = new CityEntry();
				String cityName = cursorHot.getString(cursorHot.getColumnIndex("cityName"));
				String pyAll = cursorHot.getString(cursorHot.getColumnIndex("cityPyAll"));
				String pyShort = cursorHot.getString(cursorHot.getColumnIndex("cityPyShort"));
				String pyFirst = cursorHot.getString(cursorHot.getColumnIndex("cityPyFirst"));
				int sourceNum = cursorHot.getInt(cursorHot.getColumnIndex("cityIsHot"));
				// -1 is read back as no source type. Any other value indexes SourceType.values()
				// directly, so it must be a valid ordinal.
				SourceType sourceType = sourceNum == -1 ? null : SourceType.values()[sourceNum];
				String commHelpSort = cursorHot.getString(cursorHot.getColumnIndex("hotHelpSort"));
				String hotHelpSort = cursorHot.getString(cursorHot.getColumnIndex("commHelpSort"));

				cInfo.setCityName(cityName);
				cInfo.setPyAll(pyAll);
				cInfo.setPyShort(pyShort);
				cInfo.setPyFirst(pyFirst);
				cInfo.setSourceType(sourceType);
				cInfo.setCommHelpSort(commHelpSort);
				cInfo.setHotHelpSort(hotHelpSort);

				cityList.add(cInfo);
			}
		}
		if(cursorHot != null)
			cursorHot.close();
		
		return cityList;
	}
	
	/**
	 * 用于更新热门城市列表
	 */
	public static void replaceHotCities(ContentResolver contentResolver, List<CityEntry> cityList){
		// A null or empty list returns before the clear, so the existing hot cities are kept
		// rather than wiped.
		if(cityList == null || cityList.size() <= 0)
			return;
		
		// Clearing first means the table ends up holding exactly the given list and nothing older.
		clearHotCities(contentResolver);
		insertHotCities(contentResolver, cityList);
	}
	
	
	/**
	 * 用于统计常用城市个数
	 */
	public static int countCommonCities(ContentResolver contentResolver){
		int result = 0;
		// Same unfiltered row count as countHotCities, on the common-cities table.
		Cursor cursor = contentResolver.query(HRContract.TableUris.COMM_CITIES, null, null, null, null);
		if(cursor != null)
			result = cursor.getCount();
		cursor.close();
		
		return result;
	}
	
	/**
	 * 用于删除所有常用城市
	 */
	public static void clearCommonCities(ContentResolver contentResolver){
		contentResolver.delete(HRContract.TableUris.COMM_CITIES, null, null);
	}
	
	/**
	 * 用于添加常用城市
	 */
	public static void insertCommonCities(ContentResolver contentResolver, List<CityEntry> cityList){
		if(cityList == null || cityList.size() <= 0)
			return;
		
		Log.d(TAG, "-->初始化常用城市原始size=" + cityList.size());
		
		// Same column mapping as insertHotCities, including the crosswise helper sort columns,
		// sent to the common-cities table.
		ContentValues[] values = new ContentValues[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			CityEntry info = cityList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("cityName", info.getCityName());
			cv.put("cityPyAll", info.getPyAll());
			cv.put("cityPyShort", info.getPyShort());
			cv.put("cityPyFirst", info.getPyFirst());
			cv.put("cityIsHot", info.getSourceType().ordinal());
			cv.put("hotHelpSort", info.getCommHelpSort());
			cv.put("commHelpSort", info.getHotHelpSort());
			values[i] = cv;
		}
		
		contentResolver.bulkInsert(HRContract.TableUris.COMM_CITIES, values);
	}
	
	/**
	 * 用于按照拼音分组方式获取组织好的常用城市列表
	 */
	public static List<Object> buildGroupedCities(ContentResolver contentResolver, List<CityEntry> recentCities, List<CityEntry> hotCities){
		// Returns a two-element list: index 0 holds the group header rows, and index 1 holds those
		// headers mixed with the city rows, sorted by ItemComparator.
		List<Object> result = new ArrayList<Object>();
		List<CityEntry> groups = new ArrayList<CityEntry>();
		List<String> letters = new ArrayList<String>();
		List<CityEntry> cities = new ArrayList<CityEntry>();
		
		//数据空判断
		//角标位移
		int offsetPos = 0;
		int offsetId = 0;
		boolean recentContains = false;
		boolean hotContains = false;
		// The recent and hot lists are only tested for emptiness; their rows are not added here.
		if(recentCities != null && recentCities.size() > 0)
			recentContains = true;
		if(hotCities != null && hotCities.size() > 0)
			hotContains = true;
		
		// Each non-empty list among recent and hot adds 2 to the position offset and 1 to the id
		// offset. Both present gives 4 and 2, one present gives 2 and 1, and neither gives 0 and
		// 0.
		if(recentContains && hotContains){
			offsetPos = 4;
			offsetId = 2;
		}else if(recentContains && !hotContains){
			offsetPos = 2;
			offsetId = 1;
		}else if(!recentContains && hotContains){
			offsetPos = 2;
			offsetId = 1;
		}else if(!recentContains && !hotContains){
			offsetPos = 0;
			offsetId = 0;
		}
		
		CityEntry groupData = null;
		// commAddCount counts the headers made so far, and allAddCount counts every row added,
		// headers and cities alike. Ids follow the first count and positions the second.
		int commAddCount = 0;
		int allAddCount = 0;
		
		Cursor cursor = contentResolver.query(HRContract.TableUris.COMM_CITIES, null, null, null, null);
		if(cursor != null){
			// Rows are read through a SortedCursor built over the first-letter and short-pinyin
			// columns. The grouping below works whatever order the rows arrive in.
			SortedCursor sCursor = new SortedCursor(cursor, 
					"cityPyFirst", "cityPyShort");
			while(sCursor.moveToNext()){
				String pyFirst = sCursor.getString(sCursor.getColumnIndex("cityPyFirst"));
				// A letter gets its header the first time it is seen, so each letter has exactly
				// one header row.
				if(!letters.contains(pyFirst)){
					commAddCount++;
					allAddCount++;
					groupData = new CityEntry();
					//id、position增加头部的偏移量
					groupData.setId(offsetId + commAddCount - 1);
					groupData.setPosition(offsetPos + allAddCount - 1);
					groupData.setKind(ItemKind.GROUP);
					groupData.setHelpSort(pyFirst);
					groupData.setPyFirst(pyFirst);
					// Headers carry "A" in the hot-sort helper while city rows carry "B"; both
					// carry the letter in helpSort.
					groupData.setHotHelpSort("A");
					
					groups.add(groupData);
					cities.add(groupData);
					letters.add(pyFirst);
				}
				allAddCount++;
				CityEntry info = new CityEntry();

				String cityName = sCursor.getString(sCursor.getColumnIndex("cityName"));
				String pyAll = sCursor.getString(sCursor.getColumnIndex("cityPyAll"));
				String pyShort = sCursor.getString(sCursor.getColumnIndex("cityPyShort"));
				int sourceNum = sCursor.getInt(sCursor.getColumnIndex("cityIsHot"));
				SourceType sourceType = sourceNum == -1 ? null : SourceType.values()[sourceNum];
				String commHelpSort = sCursor.getString(sCursor.getColumnIndex("hotHelpSort"));
				sCursor.getString(sCursor.getColumnIndex("commHelpSort"));
				
				//id、position增加头部的偏移量
				info.setId(offsetId + commAddCount - 1);
				info.setPosition(offsetPos + allAddCount - 1);
				info.setCityName(cityName);
				info.setPyAll(pyAll);
				info.setPyShort(pyShort);
				info.setPyFirst(pyFirst);
				info.setHelpSort(pyFirst);
				info.setSourceType(sourceType);
				info.setKind(ItemKind.ITEM);
				
				info.setCommHelpSort(commHelpSort);
				info.setHotHelpSort("B");

				cities.add(info);
			}
		}
		
	
		// Only cities is sorted; groups keeps the order in which letters were first seen. The
		// system property is process-wide and stays set after this call. Any exception from the
		// sort is printed and swallowed, and both lists are still returned.
		try {
			//set sorting algorithm as Arrays.useLegacyMergeSort
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(cities, new ItemComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		result.add(groups);
		result.add(cities);
		
		// The wrapped cursor is closed only after every read through sCursor is done.
		if(cursor != null)
			cursor.close();
		
		return result;
	}
	
	/**
	 * 用于统计所有城市个数
	 */
	public static int countAllCities(ContentResolver contentResolver){
		int result = 0;
		// Same unfiltered row count, on the all-cities table.
		Cursor cursor = contentResolver.query(HRContract.TableUris.ALL_CITIES, null, null, null, null);
		if(cursor != null)
			result = cursor.getCount();
		cursor.close();
		
		return result;
	}
	
	/**
	 * 用于删除所有城市
	 */
	public static void clearAllCities(ContentResolver contentResolver){
		contentResolver.delete(HRContract.TableUris.ALL_CITIES, null, null);
	}
	
	/**
	 * 用于添加所有城市
	 */
	public static void insertAllCities(ContentResolver contentResolver, List<CityEntry> cityList){
		if(cityList == null || cityList.size() <= 0)
			return;
		
		Log.d(TAG, "-->初始化所有城市原始size=" + cityList.size());
		
		// Same column mapping as insertHotCities, sent to the all-cities table.
		ContentValues[] values = new ContentValues[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			CityEntry info = cityList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("cityName", info.getCityName());
			cv.put("cityPyAll", info.getPyAll());
			cv.put("cityPyShort", info.getPyShort());
			cv.put("cityPyFirst", info.getPyFirst());
			cv.put("cityIsHot", info.getSourceType().ordinal());
			cv.put("hotHelpSort", info.getCommHelpSort());
			cv.put("commHelpSort", info.getHotHelpSort());
			values[i] = cv;
		}
		
		contentResolver.bulkInsert(HRContract.TableUris.ALL_CITIES, values);
	}
	
	/**
	 * Same row mapping as insertAllCities, but sent to the ALL_CITIES_REPLACE URI. How existing
	 * rows are matched and replaced there is up to the provider behind that URI.
	 */
	public static void updateAllCities(ContentResolver contentResolver, List<CityEntry> cityList){
		if(cityList == null || cityList.size() <= 0)
			return;
		
		Log.d(TAG, "-->更新所有城市原始size=" + cityList.size());
		
		ContentValues[] values = new ContentValues[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			CityEntry info = cityList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("cityName", info.getCityName());
			cv.put("cityPyAll", info.getPyAll());
			cv.put("cityPyShort", info.getPyShort());
			cv.put("cityPyFirst", info.getPyFirst());
			cv.put("cityIsHot", info.getSourceType().ordinal());
			cv.put("hotHelpSort", info.getCommHelpSort());
			cv.put("commHelpSort", info.getHotHelpSort());
			values[i] = cv;
		}
		
		contentResolver.bulkInsert(HRContract.TableUris.ALL_CITIES_REPLACE, values);
	}
	
	
	public static void clearRecentCities(ContentResolver contentResolver){
		// Deletes every recent-city row.
		contentResolver.delete(HRContract.TableUris.HISTORY, null, null);
	}
	
	/**
	 * 获取最近使用的城市，最多6个
	 */
	public static List<CityEntry> getRecentCities(ContentResolver contentResolver){
		List<CityEntry> cityList = new ArrayList<CityEntry>();
		// Rows with the highest _id come first, so the cut at six in the loop keeps the six
		// highest ids.
		Cursor cursor = contentResolver.query(HRContract.TableUris.HISTORY, null, null, null, "_id desc");
		
		if(cursor != null){
			while(cursor.moveToNext()){
				CityEntry info = new CityEntry();
				
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				String pyAll = cursor.getString(cursor.getColumnIndex("cityPyAll"));
				String pyShort = cursor.getString(cursor.getColumnIndex("cityPyShort"));
				String pyFirst = cursor.getString(cursor.getColumnIndex("cityPyFirst"));
				int sourceNum = cursor.getInt(cursor.getColumnIndex("cityIsHot"));
				SourceType sourceType = sourceNum == -1 ? null : SourceType.values()[sourceNum];
				String commHelpSort = cursor.getString(cursor.getColumnIndex("hotHelpSort"));
				String hotHelpSort = cursor.getString(cursor.getColumnIndex("commHelpSort"));

				
				info.setCityName(cityName);
				info.setPyAll(pyAll);
				info.setPyShort(pyShort);
				info.setPyFirst(pyFirst);
				info.setSourceType(sourceType);
				info.setCommHelpSort(commHelpSort);
				info.setHotHelpSort(hotHelpSort);
				
				cityList.add(info);
				// Stops at six rows; fewer are returned when the table holds fewer.
				if(cityList.size() == 6){
					break;
				}
			}
		}
		
		if(cursor != null)
			cursor.close();
		
		return cityList;
	}
	
	public static boolean hasRecentCity(ContentResolver contentResolver, String cityName){
		boolean result = false;
		
		// Only an exact name match counts, and the result says whether at least one such row
		// exists.
		Cursor cursor = contentResolver.query(HRContract.TableUris.HISTORY, null, "cityName = ?", new String[]{cityName}, null);
		if(cursor != null && cursor.moveToNext()){
			result = true;
			cursor.close();
		}else{
			cursor.close();
		}
		
		return result;
	}
	
	public static void removeRecentCity(ContentResolver contentResolver, String cityName){
		contentResolver.delete(HRContract.TableUris.HISTORY, "cityName=?", new String[]{cityName});
	}

	/**
	 * Inserts without checking, so a name already present gets a second row unless the caller
	 * first removes it or checks hasRecentCity.
	 */
	public static void insertRecentCity(ContentResolver contentResolver, CityEntry cInfo){
		ContentValues cv = new ContentValues();
		cv.put("cityName", cInfo.getCityName());
		cv.put("cityPyAll", cInfo.getPyAll());
		cv.put("cityPyShort", cInfo.getPyShort());
		cv.put("cityPyFirst", cInfo.getPyFirst());
		cv.put("cityIsHot", cInfo.getSourceType().ordinal());
		cv.put("hotHelpSort", cInfo.getCommHelpSort());
		cv.put("commHelpSort", cInfo.getHotHelpSort());
		
		
		contentResolver.insert(HRContract.TableUris.HISTORY, cv);
	}
	
	/**
	 * 按城市名检索：完全匹配、前缀匹配、包含匹配依次排列
	 */
	public static List<CityEntry> searchCitiesByName(ContentResolver contentResolver, String searchKey){
		List<CityEntry> result = new ArrayList<CityEntry>();
		List<CityEntry> resultFirst = new ArrayList<CityEntry>();
		List<CityEntry> resultSecond = new ArrayList<CityEntry>();
		List<CityEntry> resultThird = new ArrayList<CityEntry>();		
		
		// The query fetches every name containing the key anywhere, and the loop below then ranks
		// those rows.
		Cursor cursor = contentResolver.query(HRContract.TableUris.ALL_CITIES, null, "cityName like ?", new String[]{"%"+searchKey+"%"}, null);
		
		if(cursor != null){
			while(cursor.moveToNext()){
				CityEntry info = new CityEntry();
				
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				String pyAll = cursor.getString(cursor.getColumnIndex("cityPyAll"));
				String pyShort = cursor.getString(cursor.getColumnIndex("cityPyShort"));
				String pyFirst = cursor.getString(cursor.getColumnIndex("cityPyFirst"));
				int sourceNum = cursor.getInt(cursor.getColumnIndex("cityIsHot"));
				SourceType sourceType = sourceNum == -1 ? null : SourceType.values()[sourceNum];
				String commHelpSort = cursor.getString(cursor.getColumnIndex("hotHelpSort"));
				cursor.getString(cursor.getColumnIndex("commHelpSort"));

				// Search results all get id 0 and position 0 and the item kind, with no group
				// offsets applied.
				info.setId(0);
				info.setPosition(0);
				info.setCityName(cityName);
				info.setPyAll(pyAll);
				info.setPyShort(pyShort);
				info.setPyFirst(pyFirst);
				info.setSourceType(sourceType);
				info.setKind(ItemKind.ITEM);
				info.setHelpSort(pyFirst);
				info.setCommHelpSort(commHelpSort);
				info.setHotHelpSort("B");
				
				// Each row goes into the first bucket it fits. With key "an", a city named "an" is
				// an exact match, "anqing" is a prefix match and "xian" only contains the key.
				if(cityName.equals(searchKey)){
					resultFirst.add(info);
				}else if(cityName.startsWith(searchKey)){
					resultSecond.add(info);
				}else if(cityName.contains(searchKey)){
					resultThird.add(info);
				}
			}
		}
		
		// Joining the buckets in rank order keeps the provider's row order within each rank.
		result.addAll(resultFirst);
		result.addAll(resultSecond);
		result.addAll(resultThird);
		
		if(cursor != null)
			cursor.close();
		
		return result;
	}
	
	/**
	 * 按拼音检索：全拼/简拼的完全匹配、前缀匹配、包含匹配依次排列
	 */
	public static List<CityEntry> searchCitiesByPinyin(ContentResolver contentResolver, String searchPinyin){
		List<CityEntry> result = new ArrayList<CityEntry>();
		
		List<CityEntry> resultFirst = new ArrayList<CityEntry>();
		List<CityEntry> resultSecond = new ArrayList<CityEntry>();
		List<CityEntry> resultThird = new ArrayList<CityEntry>();
		List<CityEntry> resultFourth = new ArrayList<CityEntry>();
		List<CityEntry> resultFifth = new ArrayList<CityEntry>();
		List<CityEntry> resultSixth = new ArrayList<CityEntry>();
		
		String selection;
		String[] selectionArgs;
		
		// A single character only matches the start of the short pinyin, so "b" finds cities whose
		// initials begin with b. Longer input matches anywhere in either the full or the short
		// pinyin.
		if(searchPinyin.length() == 1){
			selection = "cityPyShort like ?";
			selectionArgs = new String[]{searchPinyin + "%"};
		}else{
			selection = "cityPyAll like ? or cityPyShort like ?";
			selectionArgs = new String[]{"%" + searchPinyin + "%", "%" + searchPinyin + "%"};
		}
		
		Cursor cursor = contentResolver.query(HRContract.TableUris.ALL_CITIES, null, selection, selectionArgs, null);
		
		if(cursor != null){
			while(cursor.moveToNext()){
				CityEntry info = new CityEntry();
				
				String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
				String pyAll = cursor.getString(cursor.getColumnIndex("cityPyAll"));
				String pyShort = cursor.getString(cursor.getColumnIndex("cityPyShort"));
				String pyFirst = cursor.getString(cursor.getColumnIndex("cityPyFirst"));
				int sourceNum = cursor.getInt(cursor.getColumnIndex("cityIsHot"));
				SourceType sourceType = sourceNum == -1 ? null : SourceType.values()[sourceNum];
				String commHelpSort = cursor.getString(cursor.getColumnIndex("hotHelpSort"));
				cursor.getString(cursor.getColumnIndex("commHelpSort"));

				info.setId(0);
				info.setPosition(0);
				info.setCityName(cityName);
				info.setPyAll(pyAll);
				info.setPyShort(pyShort);
				info.setPyFirst(pyFirst);
				info.setSourceType(sourceType);
				info.setKind(ItemKind.ITEM);
				info.setHelpSort(pyFirst);
				info.setCommHelpSort(commHelpSort);
				info.setHotHelpSort("B");
				
				// Ranks are tried in order: full equal, short equal, full prefix, short prefix,
				// full contains, short contains. For "bj", a city whose short pinyin is "bj" ranks
				// second unless its full pinyin is exactly "bj", which would rank it first.
				if(pyAll.equals(searchPinyin)){
					resultFirst.add(info);
				}else if(pyShort.equals(searchPinyin)){
					resultSecond.add(info);
				}else if(pyAll.startsWith(searchPinyin)){
					resultThird.add(info);
				}else if(pyShort.startsWith(searchPinyin)){
					resultFourth.add(info);
				}else if(pyAll.contains(searchPinyin)){
					resultFifth.add(info);
				}else if(pyShort.contains(searchPinyin)){
					resultSixth.add(info);
				}
			}
		}
		
		// Joining the six buckets in order puts the closest matches first and keeps row order
		// within each rank.
		result.addAll(resultFirst);
		result.addAll(resultSecond);
		result.addAll(resultThird);
		result.addAll(resultFourth);
		result.addAll(resultFifth);
		result.addAll(resultSixth);
		
		if(cursor != null)
			cursor.close();
		
		return result;
	}
	
	public static void clearRoutes(ContentResolver contentResolver){
		// Deletes every stored route.
		contentResolver.delete(HRContract.TableUris.PAIRS_HISTORY, null, null);
	}
	
	public static void insertRoute(ContentResolver contentResolver, RoutePair route){
		// Only the two city names are stored; the rest of each CityEntry is not saved.
		ContentValues cv = new ContentValues();
		cv.put("depCityName", route.getOrigin().getCityName());
		cv.put("arrCityName", route.getDestination().getCityName());
		
		contentResolver.insert(HRContract.TableUris.PAIRS_HISTORY, cv);
	}
	
	public static boolean hasRoute(ContentResolver contentResolver, RoutePair route){
		boolean result = false;
		
		// A route matches only when both the origin and destination names are equal, so A to B and
		// B to A count as different routes.
		Cursor cursor = contentResolver.query(HRContract.TableUris.PAIRS_HISTORY, null, "depCityName = ? and arrCityName = ?", new String[]{route.getOrigin().getCityName(), route.getDestination().getCityName()}, null);
		if(cursor != null && cursor.moveToNext()){
			result = true;
			cursor.close();
		}else{
			cursor.close();
		}
		
		return result;
	}
	
	public static void removeRoute(ContentResolver contentResolver, RoutePair route){
		// Deletes every row for this exact direction, so duplicates go too.
		contentResolver.delete(HRContract.TableUris.PAIRS_HISTORY, "depCityName=? and arrCityName = ?", new String[]{route.getOrigin().getCityName(), route.getDestination().getCityName()});
	}
	
	/**
	 * 保存航线记录：已存在则删除后重新插入
	 */
	public static void saveRoute(ContentResolver contentResolver, RoutePair route){
		// Both branches end in an insert. An existing route is deleted first, so it is stored
		// once, as a freshly inserted row.
		if(hasRoute(contentResolver, route)){
			removeRoute(contentResolver, route);
			insertRoute(contentResolver, route);
		}else{
			insertRoute(contentResolver, route);
		}
	}
}
