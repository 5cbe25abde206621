/*
 * A date-picker screen that lists months in a ListView and hands the tapped day back to its caller
 * as milliseconds. onCreate binds the views first. It then reads the default date from the launch
 * intent or from saved state, builds the month rows through CalendarUtil, and scrolls to the
 * default month's row. While the list scrolls, the year and month of the top visible row are
 * written into the header. Selecting a date ends the activity with RESULT_OK and the time under
 * "key_time".
 */
package com.zenverio.hr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.adapter.CalendarAdapter;
import com.zenverio.hr.model.TravelDate;
import com.zenverio.hr.f.calendar.CalendarUtil;
import com.zenverio.hr.f.calendar.WeekTitleUtil;
import com.zenverio.hr.views.HRCalendarItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HRCalendarActivity extends BaseActivity implements AbsListView.OnScrollListener, CalendarAdapter.OnDateSelectListener {
	private TextView mTitleText;
	private TextView mCalendarTitleYear;
	private TextView mCalendarTitleMonth;

	private ListView mCalendarList;
	private TextView[] mCalendarWeek = null;

	private String mDefDate;
	private CalendarAdapter mAdapter;
	private List<TravelDate> mAllList;
	private Calendar mCalendar;
	private int mDefPosition;
	private int lastPosition = -1;

	/**
	 * The default date is stored under "defDate", the same key initData and onSaveInstanceState
	 * use. The string is passed unchanged to CalendarUtil.parseDateOrNow.
	 */
	public static Intent createIntent(Context context, String defDate) {
		Intent intent = new Intent(context, HRCalendarActivity.class);
		intent.putExtra("defDate", defDate);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		// initViews must run first, because initData writes to mTitleText and mCalendarWeek, and
		// setupAdapter attaches to mCalendarList.
		initViews();
		initData(savedInstanceState);
	}

	private void initViews() {
		((ImageView) findViewById(R.id.title_back)).setVisibility(View.VISIBLE);

		mTitleText = (TextView) findViewById(R.id.title_text);
		mCalendarTitleYear = (TextView) findViewById(R.id.calendar_title_year);
		mCalendarTitleMonth = (TextView) findViewById(R.id.calendar_title_month);

		TextView calendar_day_txt0 = (TextView) findViewById(R.id.one);
		TextView calendar_day_txt1 = (TextView) findViewById(R.id.two);
		TextView calendar_day_txt2 = (TextView) findViewById(R.id.three);
		TextView calendar_day_txt3 = (TextView) findViewById(R.id.four);
		TextView calendar_day_txt4 = (TextView) findViewById(R.id.five);
		TextView calendar_day_txt5 = (TextView) findViewById(R.id.six);
		TextView calendar_day_txt6 = (TextView) findViewById(R.id.seven);

		mCalendarList = (ListView) findViewById(R.id.calendar_list);
		mCalendarList.setVerticalScrollBarEnabled(false);

		// The seven weekday header cells, kept in display order, are filled by
		// WeekTitleUtil.setWeekTitles in initData.
		mCalendarWeek = new TextView[7];
		mCalendarWeek[0] = calendar_day_txt0;
		mCalendarWeek[1] = calendar_day_txt1;
		mCalendarWeek[2] = calendar_day_txt2;
		mCalendarWeek[3] = calendar_day_txt3;
		mCalendarWeek[4] = calendar_day_txt4;
		mCalendarWeek[5] = calendar_day_txt5;
		mCalendarWeek[6] = calendar_day_txt6;
	}

	private void initData(Bundle savedInstanceState) {
		// A fresh launch reads the intent. A recreated activity reads the value written in
		// onSaveInstanceState, so the default date survives recreation.
		if (savedInstanceState == null) {
			mDefDate = getIntent().getStringExtra("defDate");
		} else {
			mDefDate = savedInstanceState.getString("defDate");
		}
		Log.d("HRCalendarActivity", "mDefDate:" + mDefDate);

		mTitleText.setText(getString(R.string.calendar_title_text));
		WeekTitleUtil.setWeekTitles(this, mCalendarWeek);

		setupAdapter();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("defDate", mDefDate);
	}

	private void setupAdapter() {
		// mCalendar must be set before loadCalendarData, which passes it to buildMonthList as the
		// base date.
		mCalendar = CalendarUtil.parseDateOrNow(mDefDate);
		loadCalendarData();

		// The same count of 60 is passed here and to buildMonthList in loadCalendarData.
		mAdapter = new CalendarAdapter(this, mAllList, mCalendar, 60, this);
		mCalendarList.setAdapter(mAdapter);
		mCalendarList.setOnScrollListener(this);

		// mDefPosition is the row index from buildMonthList; the list is only moved when the
		// adapter has rows.
		if (!mAdapter.isEmpty()) {
			mCalendarList.setSelection(mDefPosition);
		}
	}

	private void loadCalendarData() {
		// buildMonthList returns a two-element list. Index 0 holds the TravelDate rows and index 1
		// holds the Integer default position, and both are cast unchecked. A null row list is
		// replaced by an empty one, so the adapter never receives null.
		List<Object> dateSources = CalendarUtil.buildMonthList(mCalendar, 60, 3);
		mAllList = (List<TravelDate>) dateSources.get(0);
		mDefPosition = (Integer) dateSources.get(1);
		if (mAllList == null) {
			mAllList = new ArrayList<TravelDate>();
		}
		Log.d("HRCalendarActivity", "mAllList size:" + mAllList.size());
	}

	@Override
	public void onDateSelected(HRCalendarItemView.CalendarDate date) {
		Log.d("HRCalendarActivity", "onDateSelect:" + date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDay() + "日");
		// The time is put as a Long under "key_time" with RESULT_OK, then the screen closes.
		Long time = date.getCalendar().getTimeInMillis();
		Intent intent = new Intent();
		intent.putExtra("key_time", time);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackClick(View view) {
		super.onBackClick(view);
		finish();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// lastPosition starts at -1, so the first onScroll call always fills the header. Later
		// calls only touch it when the top row index changes, not on every scroll frame.
		if (firstVisibleItem != lastPosition) {
			lastPosition = firstVisibleItem;

			// A null row leaves the header text as it was.
			TravelDate date = (TravelDate) mCalendarList.getItemAtPosition(firstVisibleItem);
			if (date != null) {
				mCalendarTitleYear.setText(date.getYear() + getString(R.string.calenadr_year));
				mCalendarTitleMonth.setText(date.formatMonth() + getString(R.string.calendar_month));
			}
		}
	}
}
