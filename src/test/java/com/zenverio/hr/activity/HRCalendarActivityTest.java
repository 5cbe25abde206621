/*
 * Tests the date picker with the default locale set to Germany, where weeks start on Monday, and
 * restored afterwards. One test opens the picker from the home form's date field, scrolls its
 * month list and taps a day, then passes the result back to the form. The other tests open it with
 * a given default date, tap days in a month view set up by hand, and walk a month list that runs
 * into a new year. The cell, tap and colourAt helpers find a day's on-screen position by treating
 * the view as seven equal square columns, with the first row shifted by the weekday of the 1st.
 */
package com.zenverio.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.adapter.CalendarAdapter;
import com.zenverio.hr.f.calendar.CalendarUtil;
import com.zenverio.hr.model.TravelDate;
import com.zenverio.hr.views.HRCalendarItemView;
import com.zenverio.hr.views.HRCalendarItemView.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes draw() paint real pixels, which colourAt reads back from a bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HRCalendarActivityTest extends TestSupport {
    /**
     * Saved so tearDown can restore it: Locale.setDefault changes the whole JVM and would carry
     * over into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        Locale.setDefault(Locale.GERMANY); // weeks start on Monday
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** Centre of cal's day in a month view showing cal's month. */
    private static float[] cell(HRCalendarItemView v, Calendar cal) {
        Calendar first = (Calendar) cal.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Index of the day counted from the top-left cell. For a month whose 1st is a Wednesday
        // with Monday first, (4 - 2 + 7) % 7 = 2, so day 10 gets i = 2 + 9 = 11, which is row 1,
        // column 4 (Friday).
        int i = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + cal.get(Calendar.DAY_OF_MONTH) - 1;
        // Rows are assumed to be as tall as a column is wide, so one cell size serves both axes.
        float cell = v.getWidth() / 7f;
        return new float[]{(i % 7 + 0.5f) * cell, (i / 7 + 0.5f) * cell};
    }

    private static void tap(HRCalendarItemView v, Calendar cal) {
        float[] p = cell(v, cal);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
        }
    }

    /** Colour beside the day's number, inside the selection mark. */
    private static int colourAt(HRCalendarItemView v, Calendar cal) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        float[] p = cell(v, cal);
        // Sampling 0.3 of a cell to the right of the centre keeps off the digits. In a 700 px wide
        // view a cell is 100 px, so the sample is 30 px right of the centre.
        return b.getPixel((int) (p[0] + v.getWidth() / 7f * 0.3f), (int) p[1]);
    }

    @Test
    public void pickFromTrainForm() throws Exception {
        HRHomeActivity home = startHome(false);
        idle(2000);
        home.findViewById(R.id.date).performClick();
        // The date field opens the picker for a result, and building the picker from that same
        // intent gives it whatever extras the form passed.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        HRCalendarActivity cal = Robolectric.buildActivity(HRCalendarActivity.class, pick).setup().get();
        idle(2000);

        assertEquals("周一", text(cal, R.id.one));
        assertEquals("周日", text(cal, R.id.seven));
        Calendar today = cal(0);
        assertEquals(today.get(Calendar.YEAR) + "年", text(cal, R.id.calendar_title_year));
        assertEquals(new SimpleDateFormat("MM").format(today.getTime()) + "月", text(cal, R.id.calendar_title_month));

        ListView list = cal.findViewById(R.id.calendar_list);
        // Scrolling to the second month item must move the year and month titles to the next
        // month.
        list.setSelection(1);
        idle(2000);
        Calendar next = cal(0);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "年", text(cal, R.id.calendar_title_year));
        assertEquals(new SimpleDateFormat("MM").format(next.getTime()) + "月", text(cal, R.id.calendar_title_month));

        list.setSelection(0);
        idle(2000);
        HRCalendarItemView month = list.getChildAt(0).findViewById(R.id.calendar_item_month);
        // The form's date is today, so today's cell carries the selection colour.
        assertEquals(0xff1e88e5, colourAt(month, today));
        // Tomorrow is tapped unless today is the month's last day, because on, say, 31 January
        // tomorrow would fall outside the first month view. In that case today is tapped again.
        Calendar picked = today.get(Calendar.DAY_OF_MONTH) < today.getActualMaximum(Calendar.DAY_OF_MONTH) ? cal(1) : today;
        tap(month, picked);
        assertTrue(cal.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the form here.
        shadowOf(home).receiveResult(pick, shadowOf(cal).getResultCode(), shadowOf(cal).getResultIntent());
        idle(2000);
        assertEquals(new SimpleDateFormat("MM月dd日").format(picked.getTime()), text(home, R.id.date_text));
    }

    @Test
    public void defaultDateOfTrainListIsSelectedAndShown() {
        Calendar def = cal(0);
        def.add(Calendar.MONTH, 1);
        // The first day of next month, passed as a yyyy-MM-dd string.
        def.set(Calendar.DAY_OF_MONTH, 1);
        Intent pick = HRCalendarActivity.createIntent(app, new SimpleDateFormat("yyyy-MM-dd").format(def.getTime()));
        HRCalendarActivity cal = Robolectric.buildActivity(HRCalendarActivity.class, pick).setup().get();
        idle(2000);
        assertEquals(def.get(Calendar.YEAR) + "年", text(cal, R.id.calendar_title_year));
        assertEquals(new SimpleDateFormat("MM").format(def.getTime()) + "月", text(cal, R.id.calendar_title_month));
        ListView list = cal.findViewById(R.id.calendar_list);
        // The list opens scrolled so that the default date's month, item 1, is at the top, and
        // getChildAt(0) below is that item.
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals(0xff1e88e5, colourAt(list.getChildAt(0).findViewById(R.id.calendar_item_month), def));
    }

    /** Picks cal's day in a stand-alone month view of cal's month; returns what it reports. */
    private CalendarDate pick(Calendar cal) {
        HRCalendarItemView v = new HRCalendarItemView(app, null);
        HashMap<String, Object> map = new HashMap<String, Object>();
        Calendar first = (Calendar) cal.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        map.put("select_calendar", cal(0));
        map.put("current_calendar", first);
        // week_start comes from the locale's first weekday, so it agrees with the column offset
        // that cell computes.
        map.put("week_start", first.getFirstDayOfWeek());
        map.put("enable_day_count", 60);
        v.setMonthParams(map);
        // The width is exactly 700 and the height spec is 0 (UNSPECIFIED), so the view chooses its
        // own height.
        v.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        v.layout(0, 0, 700, v.getMeasuredHeight());
        // A one-slot array lets the listener lambda store what it gets. It stays null when a tap
        // reports nothing.
        CalendarDate[] got = new CalendarDate[1];
        v.setOnDaySelectListener(d -> got[0] = d);
        tap(v, cal);
        return got[0];
    }

    @Test
    public void onlyTheSixtyDaysFromTodayAreSelectable() {
        // Yesterday and day 60 must report nothing, while days 0 and 59 must report their own
        // date. So the 60 enabled days include today.
        assertNull(pick(cal(-1)));
        assertNull(pick(cal(60)));
        for (int n : new int[]{0, 59}) {
            Calendar c = cal(n);
            CalendarDate d = pick(c);
            assertEquals(c.get(Calendar.YEAR), d.getYear());
            assertEquals(c.get(Calendar.MONTH), d.getMonth());
            assertEquals(c.get(Calendar.DAY_OF_MONTH), d.getDay());
        }
    }

    @Test
    public void monthsIntoANewYearHoldTheirDatesAndShowTheYear() {
        List<TravelDate> months = (List<TravelDate>) CalendarUtil.buildMonthList(cal(0), 400, 3).get(0);
        CalendarAdapter adapter = new CalendarAdapter(app, months, cal(0), 60, null);
        String years = "", newYears = "";
        for (int i = 0; i < months.size(); i++) {
            Calendar first = months.get(i).getDate();
            assertEquals(first.get(Calendar.YEAR), months.get(i).getYear());
            assertEquals(first.get(Calendar.MONTH), months.get(i).getMonth());
            assertEquals(1, months.get(i).getDay());
            // The expected titles are one year label for each January that is not the first item.
            if (i > 0 && first.get(Calendar.MONTH) == Calendar.JANUARY) newYears += first.get(Calendar.YEAR) + "年";
            TextView year = adapter.getView(i, null, new FrameLayout(app)).findViewById(R.id.calendar_item_year_title);
            if (year.getVisibility() == View.VISIBLE) years += year.getText();
        }
        // Equal strings mean the year title is visible on exactly those Januaries, in the same
        // order, and on no other month.
        assertEquals(newYears, years);
        assertTrue(years.length() > 0);
    }
}
