package com.zenverio.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.util2.SplashAdLoader;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HRLaunchActivityTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HRLaunchActivity launch() {
        return Robolectric.buildActivity(HRLaunchActivity.class).setup().get();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpened(Class<?> cls) {
        assertEquals(cls.getName(), next().getComponent().getClassName());
    }

    private void laterDay() {
        app.getSharedPreferences("hr_config_name", 0).edit()
                .putLong("key_first_day_use_time", System.currentTimeMillis() - 86400000L).commit();
    }

    private HRLaunchActivity launchWithKeptImageAd() throws Exception {
        HRLaunchActivity first = launch();
        assertEquals(View.GONE, first.findViewById(R.id.comm_ad).getVisibility());
        TestSupport.waitFor(() -> SplashAdLoader.loadSplashAd(app) != null);
        idle(2000);
        assertOpened(HRHomeActivity.class);
        laterDay();
        HRLaunchActivity a = launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.comm_ad).getVisibility());
        return a;
    }

    @Test
    public void firstDayHasNoAdAndLaterDayShowsKeptImageForItsDuration() throws Exception {
        HRLaunchActivity first = launch();
        idle(1900);
        assertNull(next());
        idle(100);
        assertOpened(HRHomeActivity.class);
        assertTrue(first.isFinishing());
        HRLaunchActivity a = launchWithKeptImageAd();
        idle(2000 + 2900);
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
        assertTrue(a.isFinishing());
        HRLaunchAdActivity page = Robolectric.buildActivity(HRLaunchAdActivity.class, ad).setup().get();
        assertEquals(AppConfig.baseUrl + "/h5/ad/splash", shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());
        page.onBackPressed();
        assertOpened(HRHomeActivity.class);
    }

    @Test
    public void unloadedH5AdIsSkippedAfterTwoSeconds() {
        String h5 = AppConfig.baseUrl + "/h5/ad/page";
        app.getSharedPreferences("hr_ad_name", 0).edit().putString("key_ad_14", "{\"code\":0,\"data\":{\"channelType\":\"H5\","
                + "\"enabled\":true,\"limit\":5,\"codes\":[],\"channels\":[{\"url\":\"" + h5 + "\",\"imageUrl\":\"" + h5
                + "\",\"linkUrl\":\"\",\"duration\":5,\"contentType\":\"H5\",\"enabled\":true}]}}").commit();
        laterDay();
        HRLaunchActivity a = launch();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.h5_ad).getVisibility());
        assertEquals(h5, shadowOf((WebView) a.findViewById(R.id.ad_webview)).getLastLoadedUrl());
        idle(2000);
        assertOpened(HRHomeActivity.class);
    }

    @Test
    public void higherVersionsStartCityUpdateAndScriptDownload() throws Exception {
        launch();
        TestSupport.waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /script/package.zip")));
        Intent update = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) if (i.getIntExtra("flag", 0) == 2) update = i;
        assertEquals(2, update.getIntExtra("version", 0));
        assertEquals(2, ConfigureUtil.getInstance().loadConfig(app).getItem().getSortIndex());
    }

    @Test
    public void failedConfigOnlyLogs() throws Exception {
        AppConfig.baseUrl += "/gone";
        launch();
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("HRConfigureUtil").stream().anyMatch(l -> l.msg.equals("配置库更新失败")));
        shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, ConfigureUtil.getInstance().loadConfig(app).getItem().getSortIndex());
        idle(2000);
        assertOpened(HRHomeActivity.class);
    }
}
