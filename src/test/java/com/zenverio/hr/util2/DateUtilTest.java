/*
 * Checks DateUtil's day arithmetic and its text formats. Day counts follow local calendar days
 * rather than 24-hour spans, and times are formatted with an explicit offset, so the results do
 * not depend on the machine's zone.
 */
package com.zenverio.hr.util2;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void daysCountLocalCalendarDays() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        // Hour 0 of today still counts as day 0; adding 59 days then gives 59.
        assertEquals(0, DateUtil.daysFromToday(c));
        c.add(Calendar.DAY_OF_MONTH, 59);
        assertEquals(59, DateUtil.daysFromToday(c));
        // Going back 60 days reaches yesterday; at 23:00 it can be less than 24 hours before now,
        // yet it still counts as -1.
        c.add(Calendar.DAY_OF_MONTH, -60);
        c.set(Calendar.HOUR_OF_DAY, 23);
        assertEquals(-1, DateUtil.daysFromToday(c));

        long h = 3600000L, offset = 8 * h;
        // 15:59 and 16:00 UTC fall on two days at UTC+8
        long day = 100 * 24 * h;
        // 15:00 UTC plus 8 hours is 23:00 local on the same day, whose start is day minus 8 hours;
        // 16:00 UTC becomes local midnight of the next day, so the two starts are one day apart.
        assertEquals(day - offset, DateUtil.dayStartMillis(day + 15 * h, offset));
        assertEquals(1, DateUtil.daysBetween(DateUtil.dayStartMillis(day + 15 * h, offset),
                DateUtil.dayStartMillis(day + 16 * h, offset)));
        assertEquals(TimeZone.getDefault().getRawOffset(), DateUtil.getLocalRawOffset());
    }

    @Test
    public void textsOfTimesAndDays() throws Exception {
        // 2017-07-14 02:40 UTC is 10:40 that day in UTC+8, a Friday
        long t = 1500000000000L;
        // 28800000 ms is 8 × 3600000, the UTC+8 offset.
        assertEquals("2017-07-14 10:40", DateUtil.formatTime(t, "yyyy-MM-dd HH:mm", 28800000));
        Calendar c = DateUtil.parseDate("2017-07-14", "yyyy-MM-dd");
        assertEquals("07月14日", DateUtil.formatCalendar(c, "MM月dd日"));
        assertEquals("周五", DateUtil.getShortWeekday(c));
        assertEquals("星期五", DateUtil.getLongWeekday(c));
        // 288 minutes is 4 hours 48 minutes; the hour part is printed even when it is 0, as 5
        // minutes shows.
        assertEquals("4小时48分", DateUtil.formatDuration(288));
        assertEquals("0小时5分", DateUtil.formatDuration(5));
    }
}
