/*
 * Title bar for a train list that shows a date, a relative day label and previous and next day
 * arrows. setDate zeroes the time, setTitleDate writes the texts and decides which arrows are
 * enabled, and updateArrowState applies that to their color and clickability. Clicks are only
 * forwarded to the OnDateChangeListener; the view never changes its own date, so the listener must
 * call setDate again.
 */
package com.zenverio.hr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.util2.DateUtil;

import java.util.Calendar;

/**
 * 车次列表标题头
 */
public class HRTrainListHeadView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout dateWeekLayout;
    private TextView beforeDayView, afterDayView, titleDate, titleWeek;
    private Context context;
    private Calendar calendar;
    private boolean beforeEnabled;
    private boolean afterEnabled;
    private OnDateChangeListener dateChangeListener; //切换日期回调接口

    public HRTrainListHeadView(Context context) {
        this(context, null);
    }

    public HRTrainListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        calendar = Calendar.getInstance();
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_train_list_head, this);
        beforeDayView = (TextView) findViewById(R.id.title_before_day);
        afterDayView = (TextView) findViewById(R.id.title_after_day);
        dateWeekLayout = (LinearLayout) findViewById(R.id.title_date_week);
        titleDate = (TextView) findViewById(R.id.title_date);
        titleWeek = (TextView) findViewById(R.id.title_week);
        dateWeekLayout.setOnClickListener(this);
        beforeDayView.setOnClickListener(this);
        afterDayView.setOnClickListener(this);
        // The starting state matches today: no earlier day, a later day allowed.
        beforeEnabled = false;
        afterEnabled = true;
        // Must run after the setOnClickListener calls, because setting a listener makes a view
        // clickable again and would undo a disabled arrow.
        updateArrowState();
    }

    @Override
    public void onClick(View v) {
        // updateArrowState makes a disabled arrow non-clickable, so only enabled arrows reach this
        // switch.
        switch (v.getId()) {
            case R.id.title_before_day:
                if(this.dateChangeListener != null) this.dateChangeListener.onBeforeDayClick();
                break;
            case R.id.title_after_day:
                if(this.dateChangeListener != null) this.dateChangeListener.onAfterDayClick();
                break;
            case R.id.title_date_week:
                if(this.dateChangeListener != null) this.dateChangeListener.onDateWeekClick();
                break;
        }
    }

    public void setDate(Calendar cal) {
        // The caller's Calendar is kept and its time fields are changed in place, not copied; null
        // falls back to the current time.
        this.calendar = cal;
        if(this.calendar == null)
            this.calendar = Calendar.getInstance();
        this.calendar.set(Calendar.HOUR_OF_DAY, 0);
        this.calendar.set(Calendar.MINUTE, 0);
        this.calendar.set(Calendar.SECOND, 0);
        // Order matters: setTitleDate sets the enabled flags that updateArrowState then applies.
        setTitleDate(this.calendar);
        updateArrowState();
    }

    private void setTitleDate(Calendar cal) {
        //设置日期
        String dateStr = DateUtil.formatCalendar(cal, context.getString(R.string.pattern3));
        titleDate.setText(dateStr);
        //设置周期
        int dayFromToday = DateUtil.daysFromToday(this.calendar);
        Log.d("HRTrainListHeadView", "传入的时间距离系统今天:" + dayFromToday + "天");
        // Both arrows start enabled, and each branch below turns off the one that cannot be used.
        beforeEnabled = true;
        afterEnabled = true;
        String weekStr;
        // Example: today gives the today label with the previous arrow off; 1 and 2 days use the
        // tomorrow and day-after labels with both arrows on; 60 days shows a weekday with the next
        // arrow off; any past date shows a weekday with the previous arrow off.
        if(dayFromToday == 0) {
            beforeEnabled = false;
            weekStr = context.getString(R.string.train_list_today);
        } else if(dayFromToday == 1) {
            weekStr = context.getString(R.string.train_list_tomorrow);
        } else if(dayFromToday == 2) {
            weekStr = context.getString(R.string.train_list_after_tomorrow);
        } else {
            weekStr = DateUtil.getShortWeekday(this.calendar);
            if(dayFromToday < 0)  {
                beforeEnabled = false;
            } else if(dayFromToday > 59) {
                afterEnabled = false;
            }
        }
        titleWeek.setText(weekStr);
    }

    private void updateArrowState() {
        // Opaque white for an enabled arrow, grey for a disabled one.
        int beforeColor = beforeEnabled ? 0xffffffff : 0Xffafafaf;
        beforeDayView.setTextColor(beforeColor);

        int afterColor = afterEnabled ? 0xffffffff : 0Xffafafaf;
        afterDayView.setTextColor(afterColor);

        beforeDayView.setClickable(beforeEnabled);
        afterDayView.setClickable(afterEnabled);
    }

    public void setOnDateChangeListener(OnDateChangeListener l) {
        this.dateChangeListener = l;
    }

    /**
     * 切换日期的回调接口
     */
    public interface OnDateChangeListener {

        /**
         * 切换至前一天
         */
        void onBeforeDayClick();

        /**
         * 切换至后一天
         */
        void onAfterDayClick();

        /**
         * 切换日期
         */
        void onDateWeekClick();
    }
}
