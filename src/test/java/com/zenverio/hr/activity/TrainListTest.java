/*
 * Tests the train search results screen and provides the static helpers that TrainDetailTest
 * imports. search() starts the list activity the way the search form does, waits for
 * BaseTrainListActivity's static currentRequest to clear, and builds the list only if an activity
 * start was queued; otherwise it returns null and the test reads the dialog or toast instead. The
 * tests cover the sort tabs, moving one day back or forward, picking a date, empty,
 * unknown-station and past-date answers, a high-speed-only search and the request signature.
 */
package com.zenverio.hr.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.api.sign.SignatureUtil;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.views.HRTrainListBottomView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TrainListTest extends TestSupport {
    Activity form;

    @Before
    public void setUp() {
        form = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Formats today plus the given number of days as yyyy-MM-dd, the form the search and the
     * list's holder use; a negative count gives a past day, as the invalid-date case needs.
     */
    static String day(int plus) {
        return new SimpleDateFormat("yyyy-MM-dd").format(cal(plus).getTime());
    }

    /**
     * A city entry carrying only its name; search passes these as origin and destination.
     */
    static CityEntry city(String name) {
        CityEntry c = new CityEntry();
        c.setCityName(name);
        return c;
    }

    /**
     * The list activities share one static currentRequest that is null while nothing runs, so both
     * the first search and each day change wait on it.
     */
    static void await() throws Exception {
        waitFor(() -> BaseTrainListActivity.currentRequest == null);
    }

    /** Searches as the train form does; returns the list screen it opens, or null. */
    static HRTrainTicketListActivity search(Activity form, String date, String from, String to) throws Exception {
        // The request runs from the form; an intent to the list is queued only when the answer has
        // trains to show.
        HRTrainTicketListActivity.start(form, date, city(from), city(to));
        await();
        Intent intent = shadowOf(form).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(HRTrainTicketListActivity.class, intent).setup().get();
    }

    static List<String> trains(Activity list) {
        ListView lv = list.findViewById(R.id.train_list_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(((TrainInfo) lv.getAdapter().getItem(i)).getTrainNumber());
        return out;
    }

    @Test
    public void searchSortsAndMovesByDay() throws Exception {
        HRTrainTicketListActivity list = search(form, day(1), "北京", "上海");
        assertEquals("北京-上海", text(list, R.id.title_text));
        assertEquals("明天", text(list, R.id.title_week));
        // Default order of the three trains before any tab is touched.
        assertEquals(asList("G1", "G7", "Z21"), trains(list));
        HRTrainListBottomView tabs = list.findViewById(R.id.sort_view);
        // The second tab reorders the list by another key; the third tab brings back the default
        // order and stays selected.
        tabs.getChildAt(1).performClick();
        assertEquals(asList("Z21", "G1", "G7"), trains(list));
        tabs.getChildAt(2).performClick();
        assertEquals(asList("G1", "G7", "Z21"), trains(list));
        assertTrue(tabs.getChildAt(2).isSelected());

        // Stepping back from tomorrow reaches today, where the back-a-day button stops being
        // clickable, so no earlier date can be searched.
        list.findViewById(R.id.title_before_day).performClick();
        await();
        assertEquals("今天", text(list, R.id.title_week));
        assertEquals(day(0), list.holder.getDate());
        assertFalse(list.findViewById(R.id.title_before_day).isClickable());
        // Two steps forward from today land on day(2), shown as 后天.
        list.findViewById(R.id.title_after_day).performClick();
        await();
        list.findViewById(R.id.title_after_day).performClick();
        await();
        assertEquals("后天", text(list, R.id.title_week));
        assertEquals(day(2), list.holder.getDate());

        list.findViewById(R.id.title_date_week).performClick();
        // The date title opens a picker for a result, passing the current date as defDate; the
        // result's key_time in milliseconds triggers a new search for that day.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(day(2), pick.getStringExtra("defDate"));
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key_time", cal(5).getTimeInMillis()));
        await();
        assertEquals(day(5), list.holder.getDate());
        // The title_date view shows the picked day formatted as MM月dd日, and the same trains come
        // back.
        assertEquals(new SimpleDateFormat("MM月dd日").format(cal(5).getTime()), text(list, R.id.title_date));
        assertEquals(asList("G1", "G7", "Z21"), trains(list));
    }

    @Test
    public void emptyErrorAndInvalidAnswers() throws Exception {
        // Three failure shapes, none of which opens the list: a route with no trains gives the
        // not-data dialog, an unknown station gives a toast naming it, and yesterday's date gives
        // the invalid dialog.
        assertNull(search(form, day(1), "杭州", "北京"));
        assertEquals(form.getString(R.string.train_list_not_data), dialogText());
        assertNull(search(form, day(1), "北京", "东京"));
        assertEquals("未知车站：东京", ShadowToast.getTextOfLatestToast());
        assertNull(search(form, day(-1), "北京", "上海"));
        assertEquals(form.getString(R.string.train_list_invalid), dialogText());
    }

    @Test
    public void highSpeedSearchShowsItsTips() throws Exception {
        // With key_config_city_version set true in hr_setting_name, the same route returns only G1
        // and G7, and a tip dialog opens with the date, the route and a count of 2.
        form.getSharedPreferences("hr_setting_name", 0).edit().putBoolean("key_config_city_version", true).commit();
        HRTrainTicketListActivity list = search(form, day(1), "北京", "上海");
        assertEquals(asList("G1", "G7"), trains(list));
        assertTrue(dialogText().startsWith(day(1) + " 北京-上海 共2趟高铁动车"));
    }

    @Test
    public void signatureCoversTheSentParameters() throws Exception {
        search(form, day(1), "北京", "上海");
        String line = server.requests().get(0);
        // The recorded request line has the form method, path?query, protocol, so the query runs
        // from after '?' to the next space.
        String query = line.substring(line.indexOf('?') + 1, line.indexOf(' ', line.indexOf('?')));
        RequestParams params = new RequestParams();
        String signature = null;
        // Each pair is split on its first '=' only and URL-decoded; every parameter except
        // signature goes into a RequestParams.
        for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            String v = URLDecoder.decode(p[1], "UTF-8");
            if (p[0].equals("signature")) signature = v;
            else params.put(p[0], v);
        }
        // The signature must equal the MD5 hex of RequestParams' string form of the other
        // parameters followed by the sign key, so a sent parameter missing from the signed string
        // fails this check.
        assertEquals(SignatureUtil.md5Hex(params.toString() + "YOUR_SIGN_KEY"), signature);
    }
}
