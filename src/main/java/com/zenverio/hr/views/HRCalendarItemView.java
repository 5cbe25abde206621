/*
 * Renders one month as a grid of square cells and turns taps into day selections. setMonthParams
 * supplies the month, the selected day, the first weekday and the enabled window; until then month
 * is null, so onMeasure gives zero height and onDraw draws nothing. offset, dayOf and isEnabled
 * are shared by drawing and touch handling, so the cell a day is drawn in is the cell that selects
 * it. A tap updates selectCalendar, redraws and hands a CalendarDate to the listener.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenverio.hr.R;
import com.zenverio.hr.util2.DateUtil;

import java.util.Calendar;
import java.util.Map;

/**
 * Draws one month as a 7-column grid starting at week_start. Days before today or past
 * enable_day_count days from today are disabled; a tap on an enabled day selects and reports it.
 */
public class HRCalendarItemView extends View {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Calendar selectCalendar;
	private Calendar month;
	private int weekStart = Calendar.SUNDAY;
	private int enableDayCount;
	private OnDaySelectListener listener;

	public HRCalendarItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_middle));
		markPaint.setColor(getResources().getColor(R.color.title_bg));
	}

	/**
	 * The map must hold all four keys with these types; a missing week_start or enable_day_count
	 * entry fails when the Integer is unboxed.
	 */
	public void setMonthParams(Map<String, Object> params) {
		selectCalendar = (Calendar) params.get("select_calendar");
		month = (Calendar) params.get("current_calendar");
		weekStart = (Integer) params.get("week_start");
		enableDayCount = (Integer) params.get("enable_day_count");
		requestLayout();
		invalidate();
	}

	public void setOnDaySelectListener(OnDaySelectListener listener) {
		this.listener = listener;
	}

	// columns before day 1
	private int offset() {
		Calendar first = dayOf(1);
		// Example: a month starting on Tuesday (3) with weekStart Monday (2) gives (3 - 2 + 7) % 7
		// = 1 blank column; the + 7 keeps the result non-negative when day 1 falls before
		// weekStart in Calendar numbering.
		return (first.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
	}

	private int dayCount() {
		return month.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private Calendar dayOf(int day) {
		Calendar cal = (Calendar) month.clone();
		cal.set(Calendar.DAY_OF_MONTH, day);
		return cal;
	}

	private boolean isEnabled(Calendar day) {
		int fromToday = DateUtil.daysFromToday(day);
		// Today counts as 0, so with enableDayCount 30 the days 0..29 from today are enabled, and
		// past days come out negative and are disabled.
		return fromToday >= 0 && fromToday < enableDayCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Rows are the ceiling of (blanks + days) / 7, each width/7 high; e.g. offset 5 with 31
		// days gives (5 + 31 + 6) / 7 = 6 rows.
		int rows = month == null ? 0 : (offset() + dayCount() + 6) / 7;
		setMeasuredDimension(width, rows * width / 7);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (month == null) return;
		float cell = getWidth() / 7f;
		int offset = offset();
		for (int day = 1; day <= dayCount(); day++) {
			Calendar cal = dayOf(day);
			float cx = ((offset + day - 1) % 7 + 0.5f) * cell;
			float cy = ((offset + day - 1) / 7 + 0.5f) * cell;
			int color = isEnabled(cal) ? R.color.text_color_main : R.color.text_color_prompt;
			if (selectCalendar != null && sameDay(cal, selectCalendar)) {
				canvas.drawCircle(cx, cy, cell * 0.4f, markPaint);
				color = R.color.white;
			}
			textPaint.setColor(getResources().getColor(color));
			canvas.drawText(String.valueOf(day), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && month != null) {
			float cell = getWidth() / 7f;
			int col = (int) (event.getX() / cell);
			// Reverses the drawing layout: row * 7 + column is the cell index, and subtracting the
			// blank columns and adding one gives the day number, so cells outside 1..dayCount are
			// ignored.
			int day = (int) (event.getY() / cell) * 7 + col - offset() + 1;
			if (col < 7 && day >= 1 && day <= dayCount() && isEnabled(dayOf(day))) {
				selectCalendar = dayOf(day);
				invalidate();
				if (listener != null) listener.onDateSelected(new CalendarDate(selectCalendar));
			}
		}
		return true;
	}

	public static class CalendarDate {
		private final Calendar calendar;

		public CalendarDate(Calendar calendar) {
			this.calendar = calendar;
		}

		public int getYear() {
			return calendar.get(Calendar.YEAR);
		}

		// zero-based, as Calendar.MONTH
		public int getMonth() {
			return calendar.get(Calendar.MONTH);
		}

		public int getDay() {
			return calendar.get(Calendar.DAY_OF_MONTH);
		}

		public Calendar getCalendar() {
			return calendar;
		}
	}

	public interface OnDaySelectListener {
		void onDateSelected(CalendarDate date);
	}
}
