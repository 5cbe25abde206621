/*
 * Writes city lists into three tables through CityDbClient in two modes chosen by isUpdateOpt. On
 * first load (false), a non-empty input list replaces the table through clear-then-insert. On
 * update (true), data comes from parseList, whose index 0 holds hot cities and index 1 holds all
 * cities, and it is used only when the list has exactly two elements. The common-city table is
 * written only on first load. All three methods are static synchronized and lock on
 * SyncHelper.class, so no two of them run at the same time.
 */
package com.zenverio.hr.f.sync;

import android.content.ContentResolver;

import com.zenverio.hr.database.CityDbClient;
import com.zenverio.hr.model.CityEntry;

import java.util.List;

public class SyncHelper {

    /**
     * 热门城市数据同步
     * @param resolver
     * @param isUpdateOpt
     * @param hotCities
     * @param parseList
     */
    synchronized public static void syncFirstTable(ContentResolver resolver,
                                                   boolean isUpdateOpt,
                                                   List<CityEntry> hotCities,
                                                   List<Object> parseList) {

        /* 一次性替换所有热门城市数据 */
        if (isUpdateOpt) {
            // 0-标识热门城市列表
            if (null != parseList && parseList.size() == 2) {
                // The element at index 0 goes to replaceHotCities without a check for null or
                // empty.
                List<CityEntry> hotList = (List<CityEntry>) parseList.get(0);
                CityDbClient.replaceHotCities(resolver, hotList);
            }
        } else {// 第一次把数据放到数据库中的时候

            /* 批量添加第一张表数据 */
            if (hotCities != null && hotCities.size() > 0) {
                // Clearing before inserting keeps rows from an earlier partial load from being
                // duplicated; a null or empty list leaves the table unchanged.
                CityDbClient.clearHotCities(resolver);
                CityDbClient.insertHotCities(resolver, hotCities);
            }
        }
    }
  
    /**
     * 最近选择的城市
     * @param resolver
     * @param isUpdateOpt
     * @param commonCities
     * @param parseList
     */
    synchronized public static void syncSecondTable(ContentResolver resolver,
                                                    boolean isUpdateOpt,
                                                    List<CityEntry> commonCities,
                                                    List<Object> parseList) {
        // 第一次把数据放到数据库中的时候才进行
        if (!isUpdateOpt) {
            
            /* 批量添加第二张表数据 */
            if (commonCities != null && commonCities.size() > 0) {
                // On update (isUpdateOpt true) this method writes nothing, so recent-city rows are
                // changed only here on first load.
                CityDbClient.clearCommonCities(resolver);
                CityDbClient.insertCommonCities(resolver, commonCities);
            }
        }
    }
     
    /**
     * 所有城市
     * @param resolver
     * @param isUpdateOpt
     * @param allCities
     * @param parseList
     */
    synchronized public static void syncThirdTable(ContentResolver resolver,
                                                   boolean isUpdateOpt,
                                                   List<CityEntry> allCities,
                                                   List<Object> parseList) {
 
        /* 在原来的基础上进行数据增量更新 */
        if (isUpdateOpt) {
            // 0-标识热门城市列表
            // 1-标识所有的城市列表
            if (null != parseList && parseList.size() == 2) {
                // Index 1 is applied as an incremental update through updateAllCities rather than
                // a full clear-and-insert, and an empty list skips it.
                List<CityEntry> list = (List<CityEntry>) parseList.get(1);

                if (list != null && list.size() > 0) {

                    CityDbClient.updateAllCities(resolver, list);
                }
            }

        } else {// 第一次把数据放到数据库中的时候

            /* 批量添加第三张表数据 */
            if (allCities != null && allCities.size() > 0) {
                // Same clear-then-insert pattern as the hot table, used only for first-load data.
                CityDbClient.clearAllCities(resolver);
                CityDbClient.insertAllCities(resolver, allCities);
            }
        }
    }
}
