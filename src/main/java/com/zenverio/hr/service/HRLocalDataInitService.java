/*
 * IntentService that runs one of two jobs on its worker thread, chosen by the "flag" extra. Flag 1
 * seeds the empty city tables from the bundled city.json asset. Flag 2 asks the server for changes
 * since the stored city version and applies them through CityUpdateCallback. Exceptions from
 * either job are logged and swallowed.
 */
package com.zenverio.hr.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.database.CityDbClient;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.parser.CityParser;
import com.zenverio.hr.net.HRHttpClient;
import com.zenverio.hr.util2.IoUtil;
import com.zenverio.hr.f.sync.SyncHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;

/**
 * 城市数据的初始化与增量更新
 */
public class HRLocalDataInitService extends IntentService {

    /**
     * Flag 1 selects the asset-based initialization in onHandleIntent.
     */
    public static void startInitService(Context context) {

        Intent intent = new Intent(context, HRLocalDataInitService.class);
        intent.putExtra("flag", 1);
        context.startService(intent);
    }

    /**
     * Flag 2 selects the update; version is what CityUpdateCallback stores after a successful
     * response.
     */
    public static void startUpdateService(Context context, int version) {

    	Intent intent = new Intent(context, HRLocalDataInitService.class);
        intent.putExtra("flag", 2);
        intent.putExtra("version", version);
        context.startService(intent);
    }

    public HRLocalDataInitService() {
        super("HRLocalDataInitService");
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and delivers the same intent again, so an interrupted job runs
        // again.
        setIntentRedelivery(true);
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without "flag" yields -1 and reaches the default branch, which only logs.
        int flag = intent.getIntExtra("flag", -1);
        switch (flag) {
            case 1:// 城市数据初始化任务

                try {
                    initCityData();
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("HRLocalDataInitService","初始化城市数据失败");
                }

                break;

            case 2:// 城市增量数据更新任务
                try{
                    // A missing "version" extra yields 0, and that 0 is what gets saved after a
                    // successful update.
                    updateCityData(intent.getIntExtra("version",0));
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("HRLocalDataInitService","更新城市数据失败");
                }
                break;

            default:
                Log.d("HRLocalDataInitService", "do nothing with flag=" + flag);
                break;

        }
    }

    /**
     * 初始化城市数据
     * @throws IOException
     * @throws JSONException
     */
    private void initCityData() throws IOException, JSONException {
        // 从本地数据库中读取
        int hotCityCount = CityDbClient.countHotCities(getContentResolver());

        int commonCityCount = CityDbClient.countCommonCities(getContentResolver());

        int allCityCount = CityDbClient.countAllCities(getContentResolver());

        // 1、首先判断本地数据库中是否已经存在数据
        if (hotCityCount != 0 && commonCityCount != 0 && allCityCount != 0) {
            Log.d("HRLocalDataInitService", "城市数据都已保存在本地数据库，已存在，不需要初始化");
            return;
        }

        // 2、如果不存在数据 从assets的json中读取
        // 处理城市数据
        InputStream inputStream = getAssets().open("city.json");
        String city = IoUtil.streamToString(inputStream, "UTF-8");
        // parseList holds hot cities at index 0, common cities at 1, all cities at 2 and the
        // Integer data version at 3.
        List<Object> parseList = CityParser.parseCityList(city);
 
        // 进行本地数据库操作
        // 1-热门城市表数据同步
        if (hotCityCount == 0) {// 如果本地数据库中已经存在数据则直接跳过
            List<CityEntry> hotCities = (List<CityEntry>) parseList.get(0);
            SyncHelper.syncFirstTable(getContentResolver(), false, hotCities, null);
        }

        // 2-最近选择过的城市表数据同步
        if (commonCityCount == 0) {
            List<CityEntry> commonCities = (List<CityEntry>) parseList.get(1);
            SyncHelper.syncSecondTable(getContentResolver(), false, commonCities, null);
        }

        // 3-所有城市数据表同步
        if (allCityCount == 0) {

            List<CityEntry> allCities = (List<CityEntry>) parseList.get(2);
            SyncHelper.syncThirdTable(getContentResolver(), false, allCities, null);
        }
        // 4-标记城市数据版本标记
        int version = (Integer) parseList.get(3);
        // The asset's version is stored whichever tables were refilled, so the next update request
        // asks for changes since the bundled data.
        ConfigureUtil.getInstance().saveInt(getApplicationContext(), "key_config_city_version", version);

    }

    /**
     * 城市数据更新
     * @param version
     */
    private void updateCityData(int version) {
        Log.d("HRLocalDataInitService", "城市数据开始更新");

        // The stored version is sent as the "date" parameter, so the server is asked for changes
        // made since that value.
        int preVersion = ConfigureUtil.getInstance().loadConfig(this).getCityVersion();
        String REQUEST_URL = AppConfig.baseUrl + "/train/modifychezhan";
        RequestParams requestParams = new RequestParams();
        requestParams.put("date", "" + preVersion);
        // The new version travels inside the callback and is written only in its success path.
        HRHttpClient.getSync(REQUEST_URL, requestParams, new CityUpdateCallback(this, version));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("HRLocalDataInitService", "local data init service stopped");
    }
}
