/*
 * Fills seven TextViews with localized weekday names, rotated so the first view shows the first
 * day of the week for the default locale as reported by Calendar. Each case of the switch lists
 * the same Sunday-to-Saturday cycle but starts at a different day. Any value outside
 * SUNDAY..SATURDAY falls back to a Sunday-first order.
 */
package com.zenverio.hr.f.calendar;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.zenverio.hr.R;

import java.util.Calendar;

/**
 * 星期标题工具，因为可能是以周日作为一周的第一天，也可能是以周一作为一周的第一天
 * This class is used to obtain correct weak title orders for everyone.
 */
public class WeekTitleUtil {

    /**
     * weekTitles[i] receives titles[i], so the views must be in on-screen order and none of them
     * may be null, or setText throws a NullPointerException.
     */
    public static void setWeekTitles(Context context, TextView[] weekTitles) {

        // Only an array of exactly seven views is filled; null, empty or any other length makes
        // the call return without changing anything.
        if(weekTitles == null || weekTitles.length < 0 || weekTitles.length != 7) {
            return;
        }
        String[] titles = null;

        // The value comes from the default locale: a US locale gives SUNDAY and many European
        // locales give MONDAY, and the switch maps that value to the rotation used below.
        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        switch (firstDayOfWeek) {

            // Sunday-first order runs Sunday through Saturday with no wrap-around.
            case Calendar.SUNDAY:
                // The log calls only record which ordering was picked; they do not affect the
                // titles.
                Log.d("HRCalendarWeekTitleUtil", "-->说明是以礼拜日作为第一天");
                titles = new String[]{
                        context.getString(R.string.calendar_week_sunday),
                        context.getString(R.string.calendar_week_monday),
                        context.getString(R.string.calendar_week_tuesday),
                        context.getString(R.string.calendar_week_wednesday),
                        context.getString(R.string.calendar_week_thursday),
                        context.getString(R.string.calendar_week_friday),
                        context.getString(R.string.calendar_week_saturday)};
                break;
            // Monday-first order moves Sunday to the last position.
            case Calendar.MONDAY:
                Log.d("HRCalendarWeekTitleUtil", "-->说明是以礼拜一作为第一天");
                titles = new String[]{
                        context.getString(R.string.calendar_week_monday),
                        context.getString(R.string.calendar_week_tuesday),
                        context.getString(R.string.calendar_week_wednesday),
                        context.getString(R.string.calendar_week_thursday),
                        context.getString(R.string.calendar_week_friday),
                        context.getString(R.string.calendar_week_saturday),
                        context.getString(R.string.calendar_week_sunday)};
                break;
            // Tuesday-first order wraps around so Sunday sits sixth and Monday last.
            case Calendar.TUESDAY:
                Log.d("HRCalendarWeekTitleUtil", "-->说明是以礼拜二作为第一天");
                titles = new String[]{
                        context.getString(R.string.calendar_week_tuesday),
                        context.getString(R.string.calendar_week_wednesday),
                        context.getString(R.string.calendar_week_thursday),
                        context.getString(R.string.calendar_week_friday),
                        context.getString(R.string.calendar_week_saturday),
                        context.getString(R.string.calendar_week_sunday),
                        context.getString(R.string.calendar_week_monday)};
                break;
            // Wednesday-first order ends with Monday and Tuesday after the wrap.
            case Calendar.WEDNESDAY:
                Log.d("HRCalendarWeekTitleUtil", "-->说明是以礼拜三作为第一天");
                titles = new String[]{
                        context.getString(R.string.calendar_week_wednesday),
                        context.getString(R.string.calendar_week_thursday),
                        context.getString(R.string.calendar_week_friday),
                        context.getString(R.string.calendar_week_saturday),
                        context.getString(R.string.calendar_week_sunday),
                        context.getString(R.string.calendar_week_monday),
                        context.getString(R.string.calendar_week_tuesday)};
                break;
            // Thursday-first order places Sunday fourth.
            case Calendar.THURSDAY:
                Log.d("HRCalendarWeekTitleUtil", "-->说明是以礼拜四作为第一天");
                titles = new String[]{
                        context.getString(R.string.calendar_week_thursday),
                        context.getString(R.string.calendar_week_friday),
                        context.getString(R.string.calendar_week_saturday),
                        context.getString(R.string.calendar_week_sunday),
                        context.getString(R.string.calendar_week_monday),
                        context.getString(R.string.calendar_week_tuesday),
                        context.getString(R.string.calendar_week_wednesday)};
                break;
            // Friday-first order places Sunday third and ends on Thursday.
            case Calendar.FRIDAY:
                Log.d("HRCalendarWeekTitleUtil", "-->说明是以礼拜五作为第一天");
                titles = new String[]{
                        context.getString(R.string.calendar_week_friday),
                        context.getString(R.string.calendar_week_saturday),
                        context.getString(R.string.calendar_week_sunday),
                        context.getString(R.string.calendar_week_monday),
                        context.getString(R.string.calendar_week_tuesday),
                        context.getString(R.string.calendar_week_wednesday),
                        context.getString(R.string.calendar_week_thursday)};
                break;
            // Saturday-first order places Sunday second and ends on Friday.
            case Calendar.SATURDAY:
                Log.d("HRCalendarWeekTitleUtil", "-->说明是以礼拜六作为第一天");
                titles = new String[]{
                        context.getString(R.string.calendar_week_saturday),
                        context.getString(R.string.calendar_week_sunday),
                        context.getString(R.string.calendar_week_monday),
                        context.getString(R.string.calendar_week_tuesday),
                        context.getString(R.string.calendar_week_wednesday),
                        context.getString(R.string.calendar_week_thursday),
                        context.getString(R.string.calendar_week_friday)};
                break;
            // This branch is reached only for a value outside SUNDAY..SATURDAY and uses the same
            // order as the SUNDAY case.
            default:
                Log.d("HRCalendarWeekTitleUtil", "-->默认是以礼拜日作为第一天");
                titles = new String[]{
                        context.getString(R.string.calendar_week_sunday),
                        context.getString(R.string.calendar_week_monday),
                        context.getString(R.string.calendar_week_tuesday),
                        context.getString(R.string.calendar_week_wednesday),
                        context.getString(R.string.calendar_week_thursday),
                        context.getString(R.string.calendar_week_friday),
                        context.getString(R.string.calendar_week_saturday)};
                break;
        }

        // Every branch above assigns titles a seven-element array, so this loop always has a name
        // for each of the seven views.
        for (int i = 0; i < weekTitles.length; i++) {
            weekTitles[i].setText(titles[i]);
        }
    }

}
