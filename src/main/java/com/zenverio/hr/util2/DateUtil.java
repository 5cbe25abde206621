package com.zenverio.hr.util2;

import com.zenverio.hr.R;
import com.zenverio.hr.application.HRApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateUtil {
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final int[] WEEKDAYS = {R.string.calendar_week_sunday, R.string.calendar_week_monday,
			R.string.calendar_week_tuesday, R.string.calendar_week_wednesday, R.string.calendar_week_thursday,
			R.string.calendar_week_friday, R.string.calendar_week_saturday};

	public static String formatCalendar(Calendar cal, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(cal.getTimeZone());
		return sdf.format(cal.getTime());
	}

	public static Calendar parseDate(String date, String pattern) throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new SimpleDateFormat(pattern).parse(date));
		return cal;
	}

	// time in epoch millis, shown in the zone offsetMillis east of UTC
	public static String formatTime(long time, String pattern, int offsetMillis) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(new SimpleTimeZone(offsetMillis, "GMT"));
		return sdf.format(time);
	}

	// 周日..周六
	public static String getShortWeekday(Calendar cal) {
		return HRApplication.getInstance().getString(WEEKDAYS[cal.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	// 星期日..星期六
	public static String getLongWeekday(Calendar cal) {
		return getShortWeekday(cal).replace("周", "星期");
	}

	public static int getLocalRawOffset() {
		return TimeZone.getDefault().getRawOffset();
	}

	// start of the day holding time, in the zone offsetMillis east of UTC
	public static long dayStartMillis(long time, long offsetMillis) {
		return time - Math.floorMod(time + offsetMillis, DAY);
	}

	public static int daysBetween(long from, long to) {
		return (int) Math.floorDiv(to - from, DAY);
	}

	// whole days from today to cal's day: 0 today, 1 tomorrow, negative in the past
	public static int daysFromToday(Calendar cal) {
		return (int) (localDay(cal) - localDay(Calendar.getInstance()));
	}

	private static long localDay(Calendar cal) {
		long t = cal.getTimeInMillis();
		return Math.floorDiv(t + cal.getTimeZone().getOffset(t), DAY);
	}

	// useTime in minutes, e.g. 288 -> 4小时48分
	public static String formatDuration(int minutes) {
		return minutes / 60 + "小时" + minutes % 60 + "分";
	}
}
