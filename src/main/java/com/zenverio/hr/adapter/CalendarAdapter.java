/*
 * Feeds a scrolling list of month grids, one row per TravelDate in dates. getView recycles rows
 * through CalendarViewHolder, gives each HRCalendarItemView a parameter map built from the shared
 * selectedDate, and registers the adapter as that view's day-select listener. When a day is
 * picked, onDateSelected stores the new Calendar in selectedDate and calls notifyDataSetChanged so
 * every visible month redraws with the same selection. It then forwards the date to the outer
 * OnDateSelectListener. The month header is hidden on the first row, and the year header shows
 * only where the year changes.
 */
package com.zenverio.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.model.TravelDate;
import com.zenverio.hr.views.HRCalendarItemView;
import com.zenverio.hr.views.HRCalendarItemView.CalendarDate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarAdapter extends BaseAdapter implements
        HRCalendarItemView.OnDaySelectListener {

    private Context context;
    private LayoutInflater inflater;
    private List<TravelDate> dates;
    /**
     * The one selected day shared by all month rows; onDateSelected replaces it and every getView
     * reads it.
     */
    private Calendar selectedDate;
    /**
     * Passed unchanged into every month view's parameters under enable_day_count.
     */
    private int enableDayCount;
    private OnDateSelectListener dateSelectListener;

    public CalendarAdapter(Context context, List<TravelDate> dates,
            Calendar selectedDate, int enableDayCount,
            OnDateSelectListener dateSelectListener) {

        this.context = context;
        this.dates = dates;

        this.selectedDate = selectedDate;
        this.enableDayCount = enableDayCount;
        this.dateSelectListener = dateSelectListener;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CalendarViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_calendar, parent,
                    false);
            viewHolder = new CalendarViewHolder();
            viewHolder.monthTitleLayout = (LinearLayout) convertView
                    .findViewById(R.id.calendar_item_month_title_f);
            viewHolder.yearTitle = (TextView) convertView
                    .findViewById(R.id.calendar_item_year_title);
            viewHolder.monthTitle = (TextView) convertView
                    .findViewById(R.id.calendar_item_month_title);
            viewHolder.monthView = (HRCalendarItemView) convertView
                    .findViewById(R.id.calendar_item_month);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CalendarViewHolder) convertView.getTag();
        }

        TravelDate td = dates.get(position);

        // A new map is built on every bind, so each row gets parameters for its own month even
        // when its view is recycled.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("select_calendar", selectedDate);
        map.put("current_calendar", td.getDate());
        // Each month passes the first day of week taken from its own Calendar.
        map.put("week_start", td.getDate().getFirstDayOfWeek());
        map.put("enable_day_count", enableDayCount);

        viewHolder.monthView.setMonthParams(map);
        viewHolder.monthView.setOnDaySelectListener(this);
        // getMonth is shifted by one before display, so a getMonth of 0 shows as 1 followed by the
        // month suffix string.
        viewHolder.monthTitle.setText((td.getMonth() + 1)
                + context.getString(R.string.calendar_month));

        // The first row's month header is GONE, so the list opens straight on its grid; every
        // later row shows its header.
        int visibility = (position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.monthTitleLayout.setVisibility(visibility);

        // The year title appears only where getYear differs from the previous entry's. INVISIBLE
        // rather than GONE keeps the row height the same.
        if (position > 0) {
            TravelDate prevTd = dates.get(position - 1);
            if (prevTd != null && prevTd.getYear() != td.getYear()) {
                viewHolder.yearTitle.setVisibility(View.VISIBLE);
                viewHolder.yearTitle.setText(td.getYear()
                        + context.getString(R.string.calenadr_year));
            } else {
                viewHolder.yearTitle.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.yearTitle.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public void onDateSelected(CalendarDate date) {

        // A null date is ignored: neither the selection nor the outer listener changes.
        if (date == null) {
            return;
        }

        this.selectedDate = date.getCalendar();
        // Refreshing before the callback lets every month drop the old highlight, not just the
        // month that was tapped.
        notifyDataSetChanged();

        if (dateSelectListener != null) {
            dateSelectListener.onDateSelected(date);
        }
    }

    class CalendarViewHolder {
        LinearLayout monthTitleLayout;
        TextView yearTitle;
        TextView monthTitle;
        HRCalendarItemView monthView;
    }

    public interface OnDateSelectListener {
        void onDateSelected(CalendarDate date);
    }

}
