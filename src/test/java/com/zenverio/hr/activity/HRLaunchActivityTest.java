/*
 * Tests the splash screen. On the first day of use it shows no ad and opens home after 2 seconds.
 * On a later day it shows the image ad kept from the first launch for the ad's duration, and a tap
 * on the ad opens the landing page and then home. A stored H5 ad that never loads is skipped after
 * 2 seconds. The startup config request starts the city-update service and the script download,
 * and a failed request only logs. laterDay shifts the stored first-use time back a day so a launch
 * counts as a later day.
 */
package com.zenverio.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.util2.SplashAdLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class HRLaunchActivityTest extends TestSupport {
    private Intent next() {
        // Pops the next started activity intent, or null if there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpened(Class<?> cls) {
        assertEquals(cls.getName(), next().getComponent().getClassName());
    }

    private void laterDay() {
        app.getSharedPreferences("hr_config_name", 0).edit()
                .putLong("key_first_day_use_time", System.currentTimeMillis() - 86400000L).commit();
    }

    /** When the kept ad's splash was created: the image's fade-in can move the clock during set-up. */
    private long launchedAt;

    private HRLaunchActivity launchWithKeptImageAd() throws Exception {
        HRLaunchActivity first = launch();
        assertEquals(View.GONE, first.findViewById(R.id.comm_ad).getVisibility());
        // The first launch fetches the ad and keeps it. The test waits until the loader can read
        // it back.
        waitFor(() -> SplashAdLoader.loadSplashAd(app) != null);
        idle(2000);
        assertOpened(HRHomeActivity.class);
        laterDay();
        // Read before launch, so that time spent during set-up counts toward the ad's display
        // time.
        launchedAt = SystemClock.uptimeMillis();
        HRLaunchActivity a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.comm_ad).getVisibility());
        return a;
    }

    @Test
    public void firstDayHasNoAdAndLaterDayShowsKeptImageForItsDuration() throws Exception {
        HRLaunchActivity first = launch();
        // At 1900 ms nothing has opened yet. At 2000 ms home opens.
        idle(1900);
        assertNull(next());
        idle(100);
        assertOpened(HRHomeActivity.class);
        assertTrue(first.isFinishing());
        HRLaunchActivity a = launchWithKeptImageAd();
        // Idles to 100 ms before launchedAt + 4900, measured from the recorded start. If set-up
        // already moved the clock by 300 ms, this idles 4600 ms.
        idle(launchedAt + 2000 + 2900 - SystemClock.uptimeMillis());
        assertNull(next());
        idle(100);
        assertOpened(HRHomeActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapOnImageAdOpensLandingPageThenHome() throws Exception {
        HRLaunchActivity a = launchWithKeptImageAd();
        a.findViewById(R.id.comm_ad).performClick();
        Intent ad = next();
        assertEquals(AppConfig.baseUrl + "/h5/ad/splash", ad.getStringExtra("url"));
        // Tapping the ad finishes the splash at once and opens the landing page.
        assertTrue(a.isFinishing());
        HRLaunchAdActivity page = Robolectric.buildActivity(HRLaunchAdActivity.class, ad).setup().get();
        assertEquals(AppConfig.baseUrl + "/h5/ad/splash", shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());
        // Leaving the landing page opens home.
        page.onBackPressed();
        assertOpened(HRHomeActivity.class);
    }

    @Test
    public void unloadedH5AdIsSkippedAfterTwoSeconds() {
        String h5 = AppConfig.baseUrl + "/h5/ad/page";
        // The stored ad is an H5 channel whose page the server never serves, so it never loads.
        app.getSharedPreferences("hr_ad_name", 0).edit().putString("key_ad_14", "{\"code\":0,\"data\":{\"channelType\":\"H5\","
                + "\"enabled\":true,\"limit\":5,\"codes\":[],\"channels\":[{\"url\":\"" + h5 + "\",\"imageUrl\":\"" + h5
                + "\",\"linkUrl\":\"\",\"duration\":5,\"contentType\":\"H5\",\"enabled\":true}]}}").commit();
        laterDay();
        launchedAt = SystemClock.uptimeMillis();
        HRLaunchActivity a = launch();
        // The H5 ad stays invisible while its page has not loaded.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.h5_ad).getVisibility());
        assertEquals(h5, shadowOf((WebView) a.findViewById(R.id.ad_webview)).getLastLoadedUrl());
        idle(2000);
        assertOpened(HRHomeActivity.class);
    }

    @Test
    public void higherVersionsStartCityUpdateAndScriptDownload() throws Exception {
        launch();
        waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /script/package.zip")));
        Intent update = null;
        // Drains every started service and keeps the last one whose flag is 2.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) if (i.getIntExtra("flag", 0) == 2) update = i;
        assertEquals(2, update.getIntExtra("version", 0));
        assertEquals(2, ConfigureUtil.getInstance().loadConfig(app).getUpdateInfo().getVersionCode());
    }

    @Test
    public void failedConfigOnlyLogs() throws Exception {
        // A wrong base path makes the config request fail.
        AppConfig.baseUrl += "/gone";
        launch();
        waitFor(() -> ShadowLog.getLogsForTag("HRConfigureUtil").stream().anyMatch(l -> l.msg.equals("配置库更新失败")));
        // Exactly one service is started, and no update service follows it.
        shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        // The stored update version code stays 0.
        assertEquals(0, ConfigureUtil.getInstance().loadConfig(app).getUpdateInfo().getVersionCode());
        idle(2000);
        assertOpened(HRHomeActivity.class);
    }
}
