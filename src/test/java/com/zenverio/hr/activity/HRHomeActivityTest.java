/*
 * Tests the home screen reached through the splash. It checks the default route and date, and that
 * the bottom tabs or a swipe move the pager and load each tab's web page. It also checks the
 * sliding person menu and that the back key leaves only on a second press. Other tests check that
 * the swapped route and the switch state survive a new start, that searches fill a five-entry
 * recent-route list, that equal stations block the search, and that a web page's location request
 * waits for the user's answer. The helpers send key presses and touches.
 */
package com.zenverio.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.RoutePair;
import com.zenverio.hr.views.SlidingMenuView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HRHomeActivityTest extends TestSupport {
    private static void key(Activity a, int keyCode) {
        // Both down and up are sent, so handling on either event is exercised.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    private static String route(ListView list, int i) {
        RoutePair pair = (RoutePair) list.getAdapter().getItem(i);
        return pair.getOrigin().getCityName() + "-" + pair.getDestination().getCityName();
    }

    @Test
    public void homeShowsRouteAndTodayTabsLoadTheirPagesMenuOpensAndBackTwiceLeaves() throws Exception {
        HRHomeActivity h = startHome(false);
        assertEquals("北京", text(h, R.id.city_dep));
        assertEquals("上海", text(h, R.id.city_arr));
        Calendar now = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("MM月dd日").format(now.getTime()), text(h, R.id.date_text));
        // The week label is indexed by DAY_OF_WEEK - 1, with Sunday = 1 mapping to "日".
        assertEquals("周" + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1), text(h, R.id.date_week));

        ViewPager pager = (ViewPager) h.findViewById(R.id.viewpager);
        int[] tabs = {R.id.home_tab_plane_ticket, R.id.home_tab_hotel};
        String[] pages = {"/h5/flightSchedule", "/h5/hotelSchedule"};
        for (int i = 0; i < 2; i++) {
            h.findViewById(tabs[i]).performClick();
            // Tab i opens pager page i + 1, and that page's web view must have loaded its path.
            assertEquals(i + 1, pager.getCurrentItem());
            WebView web = (WebView) h.getTabFragment(i + 1).getView().findViewById(R.id.view_h5_webview);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i]));
        }

        h.findViewById(R.id.home_tab_person_center).performClick();
        // The idle lets the menu's slide animation finish before positions are read.
        idle(300);
        // The decor view's first child is the sliding container, with the menu at index 0 and the
        // content at index 1.
        ViewGroup sliding = (ViewGroup) ((ViewGroup) h.getWindow().getDecorView()).getChildAt(0);
        View menu = sliding.getChildAt(0), content = sliding.getChildAt(1);
        assertTrue(menu instanceof SlidingMenuView);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(-menu.getWidth(), content.getTranslationX(), 1);
        // The container is wider than the menu by the slidingmenu_offset size.
        assertEquals(h.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset), sliding.getWidth() - menu.getWidth());

        // The first back press only closes the open menu.
        key(h, KeyEvent.KEYCODE_BACK);
        idle(300);
        assertEquals(0, content.getTranslationX(), 0);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        // A back press, a 2-second wait, then another press leaves home open. Only a press that
        // quickly follows another one finishes it.
        key(h, KeyEvent.KEYCODE_BACK);
        idle(2000);
        key(h, KeyEvent.KEYCODE_BACK);
        assertFalse(h.isFinishing());
        key(h, KeyEvent.KEYCODE_BACK);
        assertTrue(h.isFinishing());
    }

    @Test
    public void swipeToThePlanePageChecksItsTabAndLoadsIt() throws Exception {
        HRHomeActivity h = startHome(false);
        ViewPager pager = (ViewPager) h.findViewById(R.id.viewpager);
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        // Eleven events over 200 ms drag x from the full width to 0.2 of it (at i = 10, 10 - 8 =
        // 2). That is a leftward drag across 80% of the width.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, w * (10 - i * 0.8f) / 10, y, 0));
        }
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) h.findViewById(R.id.home_tab_plane_ticket)).isChecked());
        WebView web = (WebView) h.getTabFragment(1).getView().findViewById(R.id.view_h5_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().trim().endsWith("/h5/flightSchedule"));
    }

    @Test
    public void swapAndHighSpeedStayAtNextStartAndSearchesFillTheRecentRoutes() throws Exception {
        HRHomeActivity h = startHome(false);
        h.findViewById(R.id.image_city_change).performClick();
        idle(400);
        // A positive translation shows the swap animation moving the departure city.
        assertTrue(h.findViewById(R.id.city_dep).getTranslationX() > 0);
        View thumb = h.findViewById(R.id.iv_switch_cursor);
        int left = thumb.getLeft();
        touch(thumb, MotionEvent.ACTION_DOWN);
        touch(thumb, MotionEvent.ACTION_UP);
        idle(300);
        // The switch thumb moves right after a tap.
        assertTrue(thumb.getLeft() > left);

        // A new home instance must show the stored, swapped cities and the stored thumb position.
        h = startHome(false);
        assertEquals("上海", text(h, R.id.city_dep));
        assertEquals("北京", text(h, R.id.city_arr));
        assertTrue(h.findViewById(R.id.iv_switch_cursor).getLeft() > left);
        h.findViewById(R.id.search).performClick();
        Intent[] list = new Intent[1];
        waitFor(() -> (list[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The search request the server received includes g=1 after the switch was turned on.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /train/search") && r.contains("g=1")));
        // The recent route only appears after the list activity is created from the started
        // intent.
        Robolectric.buildActivity(HRTrainTicketListActivity.class, list[0]).setup();
        ListView history = (ListView) h.findViewById(R.id.history_list);
        waitFor(() -> history.getCount() == 1);
        assertEquals(View.VISIBLE, h.findViewById(R.id.history).getVisibility());
        assertEquals("上海-北京", route(history, 0));

        // Six more pairs are saved. The newest first are Shanghai-Beijing, Shenzhen-Xi'an,
        // Changsha-Guangzhou, Zhengzhou-Wuhan and Hangzhou-Jinan, so Tianjin-Nanjing is dropped
        // and the earlier Shanghai-Beijing is not repeated.
        String[] more = {"天津", "南京", "杭州", "济南", "郑州", "武汉", "长沙", "广州", "深圳", "西安", "上海", "北京"};
        for (int i = 0; i < more.length; i += 2) {
            CityEntry dep = new CityEntry(), arr = new CityEntry();
            dep.setCityName(more[i]);
            arr.setCityName(more[i + 1]);
            BaseTrainListActivity.saveTrainHistory(h, dep, arr);
        }
        waitFor(() -> history.getCount() == 5 && route(history, 0).equals("上海-北京"));
        assertEquals("深圳-西安", route(history, 1));
        assertEquals("杭州-济南", route(history, 4));

        // Tapping a recent route fills both city fields.
        history.performItemClick(null, 1, 0);
        assertEquals("深圳", text(h, R.id.city_dep));
        assertEquals("西安", text(h, R.id.city_arr));
    }

    @Test
    public void equalStationsShowTheNoticeAndSearchNothing() throws Exception {
        HRHomeActivity h = startHome(false);
        h.findViewById(R.id.city_arr_click).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(h).getNextStartedActivityForResult();
        CityEntry city = new CityEntry();
        city.setCityName("北京");
        // The arrival city is set to the departure city, as if the picker had returned it.
        shadowOf(h).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("key_result", city));
        assertEquals("北京", text(h, R.id.city_arr));
        h.findViewById(R.id.search).performClick();
        assertEquals(h.getString(R.string.train_dep_arr_name_not_same), ShadowToast.getTextOfLatestToast());
        idle(1000);
        // After the notice, no search request reaches the server.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/train/search")));
    }

    @Test
    public void pageAskingForLocationGetsItOnlyWhenTheUserAllows() throws Exception {
        HRHomeActivity h = startHome(false);
        h.findViewById(R.id.home_tab_plane_ticket).performClick();
        WebView web = (WebView) h.getTabFragment(1).getView().findViewById(R.id.view_h5_webview);
        List<String> answers = new ArrayList<String>();
        // The callback records origin, allow and retain as one string for each answer.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://page", (origin, allow, retain) -> answers.add(origin + allow + retain));
        // No answer is given before the user responds to the dialog.
        assertTrue(answers.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Allowing gives allow true and retain false.
        assertEquals("[http://pagetruefalse]", answers.toString());
    }
}
