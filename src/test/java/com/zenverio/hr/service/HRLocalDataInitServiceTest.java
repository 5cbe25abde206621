/*
 * Tests the service that fills and updates the city tables behind HRContentProvider. setUp runs
 * the fill queued at app start, so each test begins from the asset data: 12 hot and 44 common
 * cities and city version 1. The tests cover the grouped index letters, an update from the server
 * that replaces hot cities, merges into all cities and clears history, a failed update that keeps
 * tables and version, and provider writes that must report nothing written when they fail.
 */
package com.zenverio.hr.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;

import com.zenverio.hr.TestSupport;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.ConfigureUtil;
import com.zenverio.hr.database.CityDbClient;
import com.zenverio.hr.database.provider.HRContentProvider;
import com.zenverio.hr.database.provider.HRContract;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.RoutePair;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HRLocalDataInitServiceTest extends TestSupport {
    private ContentResolver cr;

    @Before
    public void setUp() {
        cr = app.getContentResolver();
        run(shadowOf(app).getNextStartedService()); // the first fill HRApplication started
    }

    private void run(Intent intent) {
        // onHandleIntent is called directly, so the service's work runs on the test thread and is
        // finished when run returns.
        Robolectric.buildIntentService(HRLocalDataInitService.class, intent).create().get().onHandleIntent(intent);
    }

    private int count(android.net.Uri uri) {
        // Counts every row of a table by querying its URI with no projection or selection.
        return cr.query(uri, null, null, null, null).getCount();
    }

    @Test
    public void firstFillLoadsTheAssetOnceWithLettersInOrder() {
        // Running the first fill again with flag 1 must not load the asset twice: counts stay 12
        // hot and 44 common, and all cities equal the common ones.
        run(new Intent(app, HRLocalDataInitService.class).putExtra("flag", 1));
        assertEquals(12, CityDbClient.countHotCities(cr));
        assertEquals(44, CityDbClient.countCommonCities(cr));
        assertEquals(44, CityDbClient.countAllCities(cr));
        assertEquals(1, ConfigureUtil.getInstance().loadConfig(app).getCityVersion());
        // The first element of the grouped result is the list of group headers; their first
        // letters come in alphabetical order, one per initial present in the data.
        List<CityEntry> groups = (List<CityEntry>) CityDbClient.buildGroupedCities(cr, null, null).get(0);
        StringBuilder letters = new StringBuilder();
        for (CityEntry g : groups) letters.append(g.getPyFirst());
        assertEquals("ABCDFGHJKLNQSTWXYZ", letters.toString());
    }

    @Test
    public void updateReplacesHotMergesAllClearsHistoryAndStoresVersion() {
        // Seeds a recent city and a route pair so the update can be seen clearing both.
        CityEntry bj = CityDbClient.getHotCities(cr).get(0);
        CityDbClient.insertRecentCity(cr, bj);
        RoutePair route = new RoutePair();
        route.setOrigin(bj);
        route.setDestination(bj);
        CityDbClient.insertRoute(cr, route);
        // startUpdateService only queues the service; the next started service is then run by
        // hand.
        HRLocalDataInitService.startUpdateService(app, 2);
        run(shadowOf(app).getNextStartedService());
        // The update calls the modifychezhan endpoint and passes date=1.
        assertTrue(server.requests().get(0).startsWith("GET /train/modifychezhan?") && server.requests().get(0).contains("date=1"));
        String hot = "";
        for (CityEntry c : CityDbClient.getHotCities(cr)) hot += c.getCityName();
        // Hot cities are replaced, not merged: 三亚 is added and 长沙 leaves the hot list, yet 长沙
        // stays in the table as a COMM city.
        assertTrue(hot, hot.contains("三亚") && !hot.contains("长沙"));
        // All cities grow from 44 to 46, and a new city such as 拉萨 carries its full pinyin.
        assertEquals(46, CityDbClient.countAllCities(cr));
        assertEquals("lasa", CityDbClient.searchCitiesByName(cr, "拉萨").get(0).getPyAll());
        assertEquals(CityEntry.SourceType.COMM, CityDbClient.searchCitiesByName(cr, "长沙").get(0).getSourceType());
        assertEquals(0, CityDbClient.getRecentCities(cr).size());
        assertEquals(0, count(HRContract.TableUris.PAIRS_HISTORY));
        // The version passed to startUpdateService, 2, is stored.
        assertEquals(2, ConfigureUtil.getInstance().loadConfig(app).getCityVersion());
    }

    @Test
    public void failedUpdateKeepsTablesAndVersion() {
        // Appending a path makes every request go to an address the test server does not serve, so
        // the update fails.
        AppConfig.baseUrl += "/gone";
        HRLocalDataInitService.startUpdateService(app, 2);
        run(shadowOf(app).getNextStartedService());
        // Hot cities keep the asset's 12 and the stored version stays 1.
        assertEquals(12, CityDbClient.countHotCities(cr));
        assertEquals(1, ConfigureUtil.getInstance().loadConfig(app).getCityVersion());
    }

    @Test
    public void failedBatchAndBulkWritesReportNothingWritten() throws Exception {
        ContentValues bj = new ContentValues();
        bj.put("cityName", "北京");
        ContentValues broken = new ContentValues();
        broken.put("noSuchColumn", "x");
        // Both bulk inserts must return 0: a single 北京 row into common cities, and a replace
        // insert whose second row names a column that does not exist, so its valid first row is
        // not counted either.
        assertEquals(0, cr.bulkInsert(HRContract.TableUris.COMM_CITIES, new ContentValues[]{bj}));
        assertEquals(0, cr.bulkInsert(HRContract.TableUris.ALL_CITIES_REPLACE, new ContentValues[]{bj, broken}));
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        batch.add(ContentProviderOperation.newInsert(HRContract.TableUris.COMM_CITIES).withValues(bj).build());
        try {
            // The same insert sent as a batch must throw OperationApplicationException instead of
            // returning results.
            cr.applyBatch(HRContentProvider.AUTHORITY_URI.getAuthority(), batch);
            fail("batch reported success");
        } catch (OperationApplicationException expected) {
        }
        // The common table still has its 44 rows, so none of the failed writes left a row behind.
        assertEquals(44, CityDbClient.countCommonCities(cr));
    }
}
