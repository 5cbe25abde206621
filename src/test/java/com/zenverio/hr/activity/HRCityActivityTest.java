/*
 * Tests the city picker opened from the home form. setUp runs the data-init service synchronously
 * and builds a home activity whose city fields open the picker for a result. The tests check the
 * list layout (an optional recent-city block, the hot-city grid, then cities under letter headers)
 * and side-bar scrolling. They also check how typed text orders matches, and that a pick returns
 * to the form and adds the city to the recent cities without repeats. The helpers read rows
 * through fresh adapter views, so rows that are off screen can be read too.
 */
package com.zenverio.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.adapter.CityListAdapter;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.service.HRLocalDataInitService;
import com.zenverio.hr.views.HRCityTagView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class HRCityActivityTest extends TestSupport {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Takes the first service started since the app was created and runs its handleIntent on
        // this thread, so the city data the picker reads is in place before home is built.
        Intent init = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(HRLocalDataInitService.class, init).create().handleIntent();
        home = Robolectric.buildActivity(HRHomeActivity.class).setup().get();
        // The city fields are only looked up once home's layout contains the arrival-city row.
        waitFor(() -> home.findViewById(R.id.city_arr_click) != null);
    }

    private ShadowActivity.IntentForResult openPicker(int clickId) {
        home.findViewById(clickId).performClick();
        // The returned request is used twice: its intent builds the picker, and the same intent
        // delivers the result back to home.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private HRCityActivity start(ShadowActivity.IntentForResult req) throws Exception {
        HRCityActivity city = Robolectric.buildActivity(HRCityActivity.class, req.intent).setup().get();
        // The picker fills its adapter later, so the test waits until there is at least one row.
        waitFor(() -> city.adapter != null && city.adapter.getCount() > 0);
        return city;
    }

    private static List<String> names(CityListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(((CityEntry) adapter.getItem(i)).getCityName());
        return out;
    }

    private static List<String> tags(ListView list, int position) {
        // Builds a new row view from the adapter, not from the list's visible children, so a row
        // at any position can be read.
        HRCityTagView grid = (HRCityTagView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_tag_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_tag_item_contain)).getText().toString());
        return out;
    }

    private static void type(HRCityActivity city, String text, BooleanSupplier done) throws Exception {
        ((EditText) city.findViewById(R.id.edit_input)).setText(text);
        waitFor(done);
    }

    private static void clickTag(ListView list, int position, String name) {
        ViewGroup grid = (ViewGroup) list.getAdapter().getView(position, null, list).findViewById(R.id.item_tag_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tag = grid.getChildAt(i);
            // Every tag with a matching label gets clicked, not just the first.
            if (((TextView) tag.findViewById(R.id.tv_tag_item_contain)).getText().toString().equals(name)) tag.performClick();
        }
    }

    @Test
    public void listsGroupsByLetterAndSideBarScrolls() throws Exception {
        HRCityActivity city = start(openPicker(R.id.city_arr_click));
        assertEquals("选择到达城市", text(city, R.id.title_text));
        ListView list = city.baseView.getListView();
        // No recent city yet: the hot grid comes first, then every city under its letter header.
        assertEquals("&", ((CityEntry) list.getAdapter().getItem(0)).getPyFirst());
        // Row 1 is the hot-city grid, with twelve tags.
        assertEquals(12, tags(list, 1).size());
        assertTrue(tags(list, 1).contains("西安"));
        String letter = null;
        int cities = 0;
        for (int i = 2; i < list.getAdapter().getCount(); i++) {
            CityEntry e = (CityEntry) list.getAdapter().getItem(i);
            // Each group row sets the current letter, and every city row after it must carry that
            // letter. The failure message names the city.
            if (e.getKind() == CityEntry.ItemKind.GROUP) letter = e.getPyFirst();
            else { assertEquals(e.getCityName(), letter, e.getPyFirst()); cities++; }
        }
        assertEquals(44, cities);
        // "N" is the 15th entry of the side bar (hot, A..Z).
        View bar = city.baseView.getSideBarView();
        // The side bar has 27 equal entries (hot, then A to Z). N has index 14, so its centre lies
        // at 14.5/27 of the bar's height.
        float y = bar.getHeight() * 14.5f / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        waitFor(() -> list.getFirstVisiblePosition() > 0);
        // The list must land on N's header row.
        assertEquals(city.adapter.getPositionForSectionName("N"), list.getFirstVisiblePosition());
        assertEquals("N", ((CityEntry) list.getAdapter().getItem(list.getFirstVisiblePosition())).getPyFirst());
    }

    @Test
    public void searchesByNameAndPinyin() throws Exception {
        HRCityActivity city = start(openPicker(R.id.city_dep_click));
        assertEquals("选择出发城市", text(city, R.id.title_text));
        // Kept so that clearing the search can be checked against the full row count.
        int all = city.adapter.getCount();
        // Prefix matches come before contained ones, by name and by pinyin alike.
        type(city, "南", () -> city.adapter.getCount() == 4);
        List<String> byName = names(city.adapter);
        assertTrue(byName.subList(0, 3).containsAll(List.of("南京", "南昌", "南宁")));
        assertEquals("济南", byName.get(3));
        // Exact (short pinyin), then prefix, then contained.
        type(city, "zh", () -> city.adapter.getCount() == 12);
        assertEquals(List.of("珠海", "郑州"), names(city.adapter).subList(0, 2));
        type(city, "nan", () -> city.adapter.getCount() == 4);
        // Typing the pinyin must give the same cities, in the same order, as typing the character.
        assertEquals(byName, names(city.adapter));
        // Text that matches nothing swaps in the no-result view.
        type(city, "qqq", () -> city.findViewById(R.id.now_not_search_result).getVisibility() == View.VISIBLE);
        // Clearing the text must restore the full list, the data view and the side bar.
        type(city, "", () -> city.adapter.getCount() == all);
        assertEquals(View.VISIBLE, city.findViewById(R.id.have_data_view).getVisibility());
        assertEquals(View.GONE, city.findViewById(R.id.now_not_search_result).getVisibility());
        assertEquals(View.VISIBLE, city.baseView.getSideBarView().getVisibility());
    }

    @Test
    public void choiceReturnsToFormAndLeadsRecentCitiesOnce() throws Exception {
        // Nanjing is picked twice to check that the recent list moves it to the front instead of
        // adding it again.
        String[] picks = {"南京", "上海", "南京"};
        for (String pick : picks) {
            ShadowActivity.IntentForResult req = openPicker(R.id.city_arr_click);
            HRCityActivity city = start(req);
            ListView list = city.baseView.getListView();
            // After the first pick there is a recent block: header 0, recent grid 1, hot header 2,
            // hot grid 3. So Shanghai is tapped in the hot grid at row 3.
            if (pick.equals("上海")) clickTag(list, 3, pick);
            else shadowOf(list).performItemClick(names(city.adapter).lastIndexOf(pick));
            assertTrue(city.isFinishing());
            Intent result = shadowOf(city).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
            shadowOf(home).receiveResult(req.intent, Activity.RESULT_OK, result);
            assertEquals(pick, text(home, R.id.city_arr));
        }
        HRCityActivity city = start(openPicker(R.id.city_arr_click));
        ListView list = city.baseView.getListView();
        assertEquals("*", ((CityEntry) list.getAdapter().getItem(0)).getPyFirst());
        // Order after picks Nanjing, Shanghai, Nanjing: the newest comes first and Nanjing appears
        // once.
        assertEquals(List.of("南京", "上海"), tags(list, 1));
        assertEquals("&", ((CityEntry) list.getAdapter().getItem(2)).getPyFirst());
    }
}
