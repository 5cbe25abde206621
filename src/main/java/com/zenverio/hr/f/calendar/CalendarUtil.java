/*
 * Builds the month list for a calendar and turns "yyyy-MM-dd" strings into Calendar values.
 * buildMonthList starts at the current month and covers at least enough months to reach today plus
 * dayCount - 1 days. It also reports which month index matches the target date. parseDateOrNow
 * wraps parseDate and falls back to the current moment on empty or unparseable input.
 */
package com.zenverio.hr.f.calendar;

import android.text.TextUtils;

import com.zenverio.hr.model.TravelDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtil {

    /**
     * 构建月列表
     * @param targetDate    目标日期
     * @param dayCount      开始日期与当前日期的间隔天数
     * @param minLen        最小允许多少个月份
     * @return              List<TravelDate>总的月历数据长度、默认命中的月份数据项
     */
    public static List<Object> buildMonthList(Calendar targetDate, int dayCount, int minLen) {

        // Holds exactly two elements: index 0 is the List<TravelDate> and index 1 is the Integer
        // selectedIndex, so callers must cast each one by position.
        List<Object> resultList = new ArrayList<Object>();

        //构建月列表
        List<TravelDate> monthList = new ArrayList<TravelDate>();
        Calendar cal = Calendar.getInstance();
        int currentMonth = cal.get(Calendar.MONTH);

        Calendar endDate = Calendar.getInstance();
        // endDate is today plus dayCount - 1 days, so dayCount counts today as day one; dayCount 1
        // ends today, dayCount 30 ends 29 days ahead.
        endDate.add(Calendar.DAY_OF_MONTH, dayCount - 1);
        // 跨年时需要把年份差计入月份数
        int len = (endDate.get(Calendar.YEAR) - cal.get(Calendar.YEAR)) * 12
                + (endDate.get(Calendar.MONTH) - currentMonth + 1);

        // minLen is raised only when the date range needs more months. Example: today in November
        // (MONTH 10) with dayCount 90 ends in February (MONTH 1) of the next year, so len = 12 +
        // (1 - 10 + 1) = 4; a minLen of 3 then becomes 4.
        if (len > minLen) {
            minLen = len;
        }

        int targetYear = targetDate.get(Calendar.YEAR);
        int targetMonth = targetDate.get(Calendar.MONTH);

        // If the target month is not among the generated months, this stays 0 and the first
        // (current) month is selected.
        int selectedIndex = 0;

        // cal begins at the current date and time and moves forward one month per pass after the
        // first; Calendar.add rolls December over to January of the next year, so year and month
        // are read fresh on each pass.
        for (int i = 0; i < minLen; i++) {
            TravelDate md = new TravelDate();
            if (i == 0) {
                cal.add(Calendar.MONTH, 0);
            } else {
                cal.add(Calendar.MONTH, 1);
            }

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            if (targetYear == year && targetMonth == month) {
                selectedIndex = i;
            }
            md.setYear(year);
            md.setDay(1);
            md.setMonth(month);

            // 设置属于该月的首日
            Calendar firstDayInMonth = Calendar.getInstance();
            firstDayInMonth.set(Calendar.YEAR, year);
            firstDayInMonth.set(Calendar.MONTH, month);
            firstDayInMonth.set(Calendar.DAY_OF_MONTH,1);  // 设置属于该月份的第一天
            md.setDate(firstDayInMonth);

            monthList.add(md);
        }

        resultList.add(monthList);
        resultList.add(selectedIndex);

        return resultList;
    }
    
    
    
    /**
     * 解析日期
     * @param date
     * @return
     */
    public static Calendar parseDateOrNow(String date) {

        Calendar calendar = null;
        // TextUtils.isEmpty is true for both null and "", and both cases fall through to the
        // current date.
        if (!TextUtils.isEmpty(date)) {
            try {
                calendar = parseDate(date);
            } catch (ParseException e) {
                e.printStackTrace();
                //如果解析出错，那么取当天
                calendar = Calendar.getInstance();
            }
        } else {
        	calendar = Calendar.getInstance();
        }
    	return calendar;
    }
    
    /**
     * 解析日期
     * @param date
     * @return
     * @throws ParseException
     */
    public static Calendar parseDate(String date) throws ParseException {
        // SimpleDateFormat is lenient by default, so an out-of-range field rolls over instead of
        // failing, e.g. "2020-13-01" gives January 2021; the time fields are midnight in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = sdf.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        return calendar;
    }

}
