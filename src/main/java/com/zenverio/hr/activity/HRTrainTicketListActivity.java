/*
 * Lists trains between two stations on one date, sorted by one of three orders, with buttons to
 * step one day back or forward and a calendar picker. The state lives in the TicketQuery holder
 * (stations, date and query result) plus sortType, and both are saved and restored. A date change
 * goes through loadDate, which updates the header and calls searchTrains with DateLoadCallback;
 * applyResult takes in a new result and re-sorts it, while resetResults clears the list and the
 * tips. Sorting works in place on tickets, which is normally the same list that the holder's
 * result holds.
 */
package com.zenverio.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenverio.hr.R;
import com.zenverio.hr.adapter.TrainTicketAdapter;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.model.TrainQueryResult;
import com.zenverio.hr.util2.DurationComparator;
import com.zenverio.hr.util2.PriceComparator;
import com.zenverio.hr.util2.TimeComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HRTrainTicketListActivity extends BaseTrainListActivity{

    /**
     * 0 sorts by TimeComparator, 1 by PriceComparator and 2 by DurationComparator, and any other
     * value leaves the order as it is; the same value is the checked bottom tab.
     */
    private int sortType = 0;

    private List<TrainInfo> tickets;

    private TrainTicketAdapter adapter;

    TicketQuery holder;

    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);

    }

    private void restoreState(Bundle savedInstanceState) {

        if(savedInstanceState == null) {
            // A fresh start always sorts with type 0, while recreation restores the type saved
            // under "sortConfident"; holder must be non-null, since it is used right away.
            holder = getIntent().getParcelableExtra("holder");
            sortType = 0;
        } else {
            holder = savedInstanceState.getParcelable("holder");
            sortType = savedInstanceState.getInt("sortConfident", 0);
        }

        updateTitle(holder.getFromStation(), holder.getToStation());
        // The calendar returned for the holder's date is the one the day buttons later move.
        calendar = setHeadDate(holder.getDate());

        bottomView.setChecked(sortType);
        showErrorDialog(holder.getOptions().getTips());
        initViews();
        // The route is written to history each time state is restored, including after recreation.
        saveTrainHistory(HRTrainTicketListActivity.this, holder.getFromStation(), holder.getToStation());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("holder", holder);
        outState.putInt("sortConfident", sortType);
    }

    private void initViews() {

        tickets = holder.getOptions().getTrains();
        // This empty list is kept only locally and is not stored back into the holder.
        if(tickets == null) tickets = new ArrayList<TrainInfo>();

        sortTickets(sortType);
        adapter = new TrainTicketAdapter(this, tickets, sortType);
        trainListView.setAdapter(adapter);

    }


    public static void start(Context ctx,String date, CityEntry fromStation, CityEntry toStation) {
        // Runs the search at once; TicketSearchCallback receives the result together with the date
        // and both stations.
        searchTrains(ctx, date, fromStation, toStation, new TicketSearchCallback(ctx, date,fromStation, toStation));
    }

    @Override
    public void onBeforeDayClick() {
        // Calendar.add crosses month and year bounds, e.g. 1 March steps back to the last day of
        // February; reload false lets applyResult set the header again.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        loadDate(calendar, false);
    }

    @Override
    public void onAfterDayClick() {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        loadDate(calendar, false);
    }

    @Override
    public void onDateWeekClick() {
        // The calendar screen receives its date in pattern4, and request code 1 is matched in
        // onActivityResult.
        SimpleDateFormat format  = new SimpleDateFormat(getString(R.string.pattern4));
        String dateText = format.format(calendar.getTime());
        startActivityForResult(HRCalendarActivity.createIntent(this, dateText), 1);
    }

    @Override
    public void switchTab(int type) {
        sortType = type;
        if(adapter != null) {
            // sortType is stored even before the adapter exists; re-sorting and the adapter update
            // wait until it does.
            if (tickets == null) tickets = new ArrayList<TrainInfo>();
            sortTickets(sortType);
            adapter.updateData(tickets, sortType);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null) {
            switch (requestCode){
                case 1:
                    // If the extra is missing the time is 0, which is the epoch date.
                    long timeInMillis = data.getLongExtra("key_time", 0);
                    Calendar pickedDay = Calendar.getInstance();
                    pickedDay.setTimeInMillis(timeInMillis);
                    // Search dates use R.string.pattern, while the calendar screen is given
                    // pattern4.
                    SimpleDateFormat format = new SimpleDateFormat(getString(R.string.pattern));
                    String date = format.format(pickedDay.getTime());
                    setHeadDate(date);
                    // reload true stops applyResult from setting the header again, since it was
                    // set just above.
                    loadDate(pickedDay, true);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts any header rows in the position, so the right item is found;
        // every item is taken to be a TrainInfo.
        Object item = trainListView.getItemAtPosition(position);
        if(item != null) {
            startActivity(HRTrainTicketInfoActivity.createIntent(HRTrainTicketListActivity.this, (TrainInfo) item, holder.getDate()));
        }
    }

    private void loadDate(Calendar calendar, boolean reload) {
        String formatStr = getString(R.string.pattern);
        SimpleDateFormat format  = new SimpleDateFormat(formatStr);
        String dateText = format.format(calendar.getTime());
        // The calendar and the header change before the search replies, so the header already
        // shows the new date while the search is still running.
        this.calendar = calendar;
        setHeadDate(dateText);
        // DateLoadCallback receives the reload flag, the date text and the calendar.
        searchTrains(this, dateText, holder.getFromStation(), holder.getToStation(), new DateLoadCallback(this, reload, dateText, calendar));
    }

    final void resetResults(String dateText) {
        // The list is cleared, the tips are blanked, the holder takes the requested date and the
        // results are hidden.
        tickets = new ArrayList<TrainInfo>();

        TrainQueryResult result = holder.getOptions();
        result.setTips("");
        result.setTrains(tickets);
        holder.setDate(dateText);
        if(adapter != null) adapter.updateData(tickets, sortType);
        showResults(false);
    }

    void applyResult(Calendar calendar, String date, TrainQueryResult result, boolean reload) {
        holder.setOptions(result);
        holder.setDate(date);
        tickets = result.getTrains();
        this.calendar = calendar;

        sortTickets(sortType);
        if(adapter != null) adapter.updateData(tickets, sortType);
        // With reload true the header is left alone, because the caller has already set it.
        if(!reload) setHeadDate(date);
        showResults(true);
    }

    private void sortTickets(int type) {

        switch (type) {
            case 0:
                try {
                    // Each case sets java.util.Arrays.useLegacyMergeSort to true before sorting,
                    // and any exception from the sort, including a null list, is caught and
                    // printed instead of being thrown.
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(tickets, new TimeComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(tickets, new PriceComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    Collections.sort(tickets, new DurationComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
    }

}
