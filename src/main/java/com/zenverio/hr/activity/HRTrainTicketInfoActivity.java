/*
 * Shows one train's details and its seat list, and starts a seat booking. The ticket and search
 * date come from the intent extras, or from saved state under the same keys, and restoreData fills
 * the header and formats both timestamps as a date with a weekday. Seats are listed through
 * TrainSeatAdapter when there are any; otherwise an empty view is shown. Tapping the stop city
 * opens the stop list through HRTrainStopOverActivity.start, and a book click on a seat sends an
 * async request whose reply goes to BookingResultCallback.
 */
package com.zenverio.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.adapter.TrainSeatAdapter;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.dialog.LoadingDialog;
import com.zenverio.hr.model.PriceInfo;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.net.HRHttpClient;
import com.zenverio.hr.util2.DateUtil;
import com.zenverio.hr.util2.TextFormatter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HRTrainTicketInfoActivity extends BaseActivity implements View.OnClickListener, TrainSeatAdapter.OnBookClickListener{

    private TrainInfo ticket;
    private String searchDate;
    private List<PriceInfo> seats;
    private TrainSeatAdapter adapter;
    private TextView titleText;
    private TextView depTimeText;
    private TextView arrTimeText;
    private TextView depNameText;
    private TextView arrNameText;
    private TextView depWeekText;
    private TextView arrWeekText;
    private TextView dateText;
    private TextView weekText;
    private ListView listView;
    private TextView emptyView;




    /**
     * searchDate is sent later both with the stop-list query and with the booking request.
     */
    public static Intent createIntent(Context ctx, TrainInfo ticket, String searchDate){
        Intent intent =  new Intent(ctx, HRTrainTicketInfoActivity.class);
        intent.putExtra("trainTicket", ticket);
        intent.putExtra("searchDate", searchDate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticket_info);
        // bindViews must run first, because restoreData writes straight into the views it finds.
        bindViews();
        restoreData(savedInstanceState);

    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        // Only the click on this view is needed, so it is not kept in a field.
        TextView stopCity = (TextView) findViewById(R.id.stop_city);
        stopCity.setOnClickListener(this);
        depTimeText = (TextView) findViewById(R.id.dep_time);
        arrTimeText = (TextView) findViewById(R.id.arr_time);
        depNameText = (TextView) findViewById(R.id.dep_name);
        arrNameText = (TextView) findViewById(R.id.arr_name);
        depWeekText = (TextView) findViewById(R.id.dep_time_week);
        arrWeekText = (TextView) findViewById(R.id.arr_time_week);
        dateText = (TextView) findViewById(R.id.date);
        weekText = (TextView) findViewById(R.id.week);
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (TextView) findViewById(R.id.empty_view);
    }

    private void restoreData(Bundle savedInstance) {
        if(savedInstance == null) {
            Intent i = getIntent();
            ticket = i.getParcelableExtra("trainTicket");
            searchDate = i.getStringExtra("searchDate");
        } else {
            ticket = savedInstance.getParcelable("trainTicket");
            searchDate = savedInstance.getString("searchDate");
        }

        // The ticket is used without a null check, so it must be present in the extras or in saved
        // state.
        seats = ticket.getSeats();
        if (seats == null) seats = new ArrayList<PriceInfo>();

        titleText.setText(TextFormatter.format(ticket.getTrainNumber()));
        depTimeText.setText(TextFormatter.format(ticket.getFromTime()));
        arrTimeText.setText(TextFormatter.format(ticket.getToTime()));

        depNameText.setText(TextFormatter.format(ticket.getFromStation()));
        arrNameText.setText(TextFormatter.format(ticket.getToStation()));

        // The raw millisecond timestamps are shown as a date followed by a weekday, built by
        // formatTime.
        depWeekText.setText(formatTime(ticket.getFromTimestamp()));
        arrWeekText.setText(formatTime(ticket.getToTimestamp()));

        refreshSeats();

    }

    private void refreshSeats() {

        if(seats != null && seats.size() > 0) {
            showSeatList(true);
            // A fresh adapter is built on each refresh, with this activity as its book-click
            // listener.
            adapter = new TrainSeatAdapter(this, seats, this);
            listView.setAdapter(adapter);

        } else {
            showSeatList(false);
        }
    }

    /**
     * Formats the millis with pattern4 at a fixed 28800000 ms offset, parses that text back into a
     * date and appends its long weekday name; e.g. a time of 0 falls on 1 January 1970, a
     * Thursday, at that offset.
     */
    private String formatTime(long time) {

        String result = "--";

        // 28800000 ms = UTC+8 offset
        String date = DateUtil.formatTime(time, getString(R.string.pattern4), 28800000);
        try {
            // The weekday is taken from the parsed text, so it matches the date that is actually
            // shown.
            String longWeekday = DateUtil.getLongWeekday(DateUtil.parseDate(date, getString(R.string.pattern4)));
            result = date + " " + longWeekday;
        } catch (ParseException e) {
            // When parsing fails, the result stays "--" and the formatted date is dropped as well.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("trainTicket", ticket);
        outState.putString("searchDate", searchDate);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stop_city:
                // The stop list is queried with the same ticket and search date; start returns
                // silently if either is missing.
                HRTrainStopOverActivity.start(HRTrainTicketInfoActivity.this, searchDate, ticket.getTrainNumber(), ticket);
                break;
            default:
                break;

        }
    }


    private void showSeatList(boolean flag) {
        if(flag) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handle of the most recent booking request; each book click overwrites it.
     */
    com.loopj.android.http.RequestHandle pendingRequest;
    @Override
    public void onBookClick(PriceInfo seat) {
        if(seat == null) {
            return;
        }
        // Only seats with the bookable flag 1 can be booked. Other statuses, or no ticket, are ignored
        // without feedback.
        if(!(seat.getSeatBookable() == 1) || ticket == null){
            return;
        }

        String url = AppConfig.baseUrl + "/train/yuding";
        final LoadingDialog dialog = LoadingDialog.getInstance(this);
        // BookingStartCallback is passed to the loading dialog as its cancel listener.
        dialog.showWithCancelListener(new BookingStartCallback(this));

        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // The departure date, both stations and the train number are taken from searchDate and the
        // ticket.
        params.put("date", searchDate);
        params.put("from", ticket.getFromStation());
        params.put("to", ticket.getToStation());
        params.put("trainNumber", ticket.getTrainNumber());
        // The seat parameter is taken from getSeatName() on the clicked PriceInfo.
        params.put("seat", seat.getSeatName());
        pendingRequest = HRHttpClient.getAsync(url, params, new BookingResultCallback(this));
    }
}
