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
     * Runs on a worker thread. historyCities is appended in a fixed order: recent-city items, then
     * hot items, then the search list, and the adapter receives it in that order.
     */
    @Override
    protected Void doInBackground(Void... params) {
        // 加载搜索历史
        activity.hotCities = CityDbClient.getRecentCities(activity.getContentResolver());
        List historyItems = activity.buildHistoryItems(activity.hotCities);
        activity.historyCities.addAll(historyItems);
        Log.d("HRCityActivity", "搜索历史size：" + activity.hotCities.size());

        // 加载热门历史
        activity.allCities = CityDbClient.getHotCities(activity.getContentResolver());
        List hotItems = activity.buildHotItems(activity.allCities, activity.hotCities);
        activity.historyCities.addAll(hotItems);
        Log.d("HRCityActivity", "热门历史size：" + activity.allCities.size());

        // 加载全部城市
        List<Object> result = CityDbClient.buildGroupedCities(activity.getContentResolver(), activity.hotCities, activity.allCities);
        // buildGroupedCities returns two entries: index 0 the grouped common cities, index 1 the
        // search list. Swapping the indexes breaks both.
        activity.searchCities = (List) result.get(1);
        List commCities = (List) result.get(0);
        activity.cityItems = activity.buildItemArray(commCities, activity.hotCities, activity.allCities);

        activity.historyCities.addAll(activity.searchCities);
        Log.d("HRCityActivity", "comm数据size：" + activity.searchCities.size());

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadFinished(result);
    }

    /**
     * Runs on the UI thread, which setAdapter needs. The side bar shows a history entry only when
     * hotCities, filled from getRecentCities, is non-empty.
     */
    protected void onLoadFinished(Void result) {
        super.onPostExecute(result);

        // 设置侧边栏是否有历史
        boolean haveHistory = false;
        if (activity.hotCities != null && activity.hotCities.size() > 0) haveHistory = true;
        activity.baseView.getSideBarView().setHaveHistory(haveHistory);

        // 创建适配器并设置
        activity.adapter = new CityListAdapter(
                activity,
                activity.historyCities,
                activity.hotCities,
                activity.allCities,
                activity.cityItems,
                activity.defCity,
                activity.searching,
                activity
        );
        activity.baseView.getListView().setAdapter(activity.adapter);
    }
}
