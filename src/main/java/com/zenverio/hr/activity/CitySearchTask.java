/*
 * Background city search: doInBackground runs a name search when the keyword's first character is
 * Chinese and a lowercase pinyin search otherwise, and stores the hits in the activity's
 * searchResults. On the UI thread the adapter then receives only those results, with empty recent
 * and hot lists. The list then either jumps to its first hit or the activity shows the no-result
 * state.
 */
package com.zenverio.hr.activity;

import android.os.AsyncTask;

import com.zenverio.hr.database.CityDbClient;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.util2.text.CharUtil;

import java.util.ArrayList;

/**
 * =========================================
 * 城市搜索异步任务。
 * 在后台线程执行搜索，避免在主线程阻塞。
 * =========================================
 */
class CitySearchTask extends AsyncTask<Void, Void, Void> {

    private final HRCityActivity activity;
    private final String keyword;

    CitySearchTask(HRCityActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 根据关键词首字符判断搜索方式
        char first = keyword.charAt(0);
        // The keyword must not be empty, because charAt(0) throws on an empty string.
        if (CharUtil.isChinese(first)) {// 中文字符，按汉字搜索
            activity.searchResults = CityDbClient.searchCitiesByName(activity.getContentResolver(), keyword);
        } else {
            // 非中文，按拼音搜索
            String lowerCase = keyword.toLowerCase();
            // Lowercasing makes "BJ" and "bj" send the same query.
            activity.searchResults = CityDbClient.searchCitiesByPinyin(activity.getContentResolver(), lowerCase);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onSearchFinished(result);
    }

    protected void onSearchFinished(Void result) {
        super.onPostExecute(result);

        // 更新适配器数据为搜索结果
        activity.adapter.updateData(activity.searchResults, new ArrayList<CityEntry>(), new ArrayList<CityEntry>(), new CityEntry[]{new CityEntry()}, activity.searching);

        // 根据搜索结果选中首项或显示空状态
        if (activity.searchResults != null && activity.searchResults.size() > 0) {
            // setSelection(0) scrolls the list back to the first hit.
            activity.baseView.getListView().setSelection(0);
        } else {
            // A null result list is treated the same as an empty one.
            activity.setHaveResult(false);
        }
    }
}
