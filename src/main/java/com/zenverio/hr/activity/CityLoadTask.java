package com.zenverio.hr.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.zenverio.hr.adapter.CityListAdapter;
import com.zenverio.hr.database.CityDbClient;

import java.util.List;

/**
 * =========================================
 * 城市数据加载异步任务。
 * 在后台线程执行城市数据的查询和构建。
 * =========================================
 */
class CityLoadTask extends AsyncTask<Void, Void, Void> {

    private final HRCityActivity activity;

    CityLoadTask(HRCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a worker thread. listItems is appended in a fixed order: recent-city items, then
     * hot items, then the grouped cities, and the adapter receives it in that order.
     */
    @Override
    protected Void doInBackground(Void... params) {
        // 加载搜索历史
        activity.recentCities = CityDbClient.getRecentCities(activity.getContentResolver());
        List historyItems = activity.buildHistoryItems(activity.recentCities);
        activity.listItems.addAll(historyItems);
        Log.d("HRCityActivity", "搜索历史size：" + activity.recentCities.size());

        // 加载热门历史
        activity.hotCities = CityDbClient.getHotCities(activity.getContentResolver());
        List hotItems = activity.buildHotItems(activity.hotCities, activity.recentCities);
        activity.listItems.addAll(hotItems);
        Log.d("HRCityActivity", "热门历史size：" + activity.hotCities.size());

        // 加载全部城市
        List<Object> result = CityDbClient.buildGroupedCities(activity.getContentResolver(), activity.recentCities, activity.hotCities);
        // buildGroupedCities returns two entries: index 0 the letter headers, index 1 the
        // grouped cities. Swapping the indexes breaks both.
        activity.groupedCities = (List) result.get(1);
        List groupHeaders = (List) result.get(0);
        activity.cityItems = activity.buildItemArray(groupHeaders, activity.recentCities, activity.hotCities);

        activity.listItems.addAll(activity.groupedCities);
        Log.d("HRCityActivity", "comm数据size：" + activity.groupedCities.size());

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadFinished(result);
    }

    /**
     * Runs on the UI thread, which setAdapter needs. The side bar shows a history entry only when
     * recentCities, filled from getRecentCities, is non-empty.
     */
    protected void onLoadFinished(Void result) {
        super.onPostExecute(result);

        // 设置侧边栏是否有历史
        boolean haveHistory = false;
        if (activity.recentCities != null && activity.recentCities.size() > 0) haveHistory = true;
        activity.baseView.getSideBarView().setHaveHistory(haveHistory);

        // 创建适配器并设置
        activity.adapter = new CityListAdapter(
                activity,
                activity.listItems,
                activity.recentCities,
                activity.hotCities,
                activity.cityItems,
                activity.defCity,
                activity.searching,
                activity
        );
        activity.baseView.getListView().setAdapter(activity.adapter);
    }
}
