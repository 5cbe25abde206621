/*
 * Drives the train detail screen end to end under Robolectric. Each test runs a search through
 * TrainListTest's static helpers, clicks one train in the result list, and builds the detail
 * activity from the intent that click queued. The tests then check the header and seat rows,
 * booking from a seat row (which opens an H5 page or shows a notice), the stop-over list and its
 * colouring, and the notice for an unknown train. Rows are read by asking the adapter for a fresh
 * view rather than taking views already on screen. Network work is awaited by polling a
 * pending-request field until it is null.
 */
package com.zenverio.hr.activity;

import static com.zenverio.hr.activity.TrainListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.hr.R;
import com.zenverio.hr.TestSupport;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.util2.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class TrainDetailTest extends TestSupport {
    /**
     * Plain host activity that searches and stop-over lookups start from; the intents they queue
     * are read back through its shadow.
     */
    Activity form;

    @Before
    public void setUp() {
        // setup() takes the activity through its whole lifecycle, so it is resumed and able to
        // start other activities.
        form = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Searches for tomorrow (day(1)), finds the row index of the given train number in the result
     * list and clicks that row. The detail screen is then built from the intent the click queued
     * on the list activity.
     */
    HRTrainTicketInfoActivity detail(String from, String to, String train) throws Exception {
        HRTrainTicketListActivity list = search(form, day(1), from, to);
        int pos = trains(list).indexOf(train);
        // A null view is accepted by performItemClick, which still calls the list's item click
        // listener with this position and id.
        list.trainListView.performItemClick(null, pos, pos);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(HRTrainTicketInfoActivity.class, intent).setup().get();
    }

    /**
     * Passing a null convertView makes the adapter inflate a new row for that position, so the row
     * can be read even when the ListView has not laid it out.
     */
    static View row(Activity a, int listId, int pos) {
        ListView lv = a.findViewById(listId);
        return lv.getAdapter().getView(pos, null, lv);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void book(HRTrainTicketInfoActivity info, int seat) throws Exception {
        // Clicks the book button in the given seat row, then blocks until the detail screen's
        // pendingRequest is null again, so the click's outcome can be asserted right after.
        row(info, R.id.listview, seat).findViewById(R.id.book).performClick();
        waitFor(() -> info.pendingRequest == null);
    }

    @Test
    public void detailAndBooking() throws Exception {
        HRTrainTicketInfoActivity info = detail("北京", "上海", "G1");
        assertEquals("G1", text(info, R.id.title_text));
        assertEquals("09:00", text(info, R.id.dep_time));
        assertEquals("13:28", text(info, R.id.arr_time));
        assertEquals("上海", text(info, R.id.arr_name));
        // The week text is the searched date followed by the long weekday name that DateUtil gives
        // for the same calendar day.
        assertEquals(day(1) + " " + DateUtil.getLongWeekday(cal(1)), text(info, R.id.dep_time_week));
        assertEquals(3, ((ListView) info.findViewById(R.id.listview)).getAdapter().getCount());
        View second = row(info, R.id.listview, 0);
        // Name, price and remaining count are joined in one assertion; row 0 is the 二等座 seat with
        // 120 left.
        assertEquals("二等座 ¥553.5 余120张", text(second, R.id.seat_name) + " " + text(second, R.id.seat_price) + " " + text(second, R.id.count));
        View business = row(info, R.id.listview, 2);
        // A seat with no tickets shows 无票 in place of a count.
        assertEquals("¥1747.5 无票", text(business, R.id.seat_price) + " " + text(business, R.id.count));

        // Booking an available seat starts the H5 activity; its url extra starts with
        // AppConfig.baseUrl, the booking path and trainNumber=G1 as the first query parameter.
        book(info, 0);
        Intent h5 = shadowOf(info).getNextStartedActivity();
        assertTrue(h5.getStringExtra("url").startsWith(AppConfig.baseUrl + "/h5/booking?trainNumber=G1&"));
        // Booking the sold-out business seat ends in a dialog naming the seat instead.
        book(info, 2);
        assertEquals("商务座余票不足，请选择其他席位", dialogText());

        // The H5 activity loads its url extra into the WebView during setup.
        HRH5Activity page = Robolectric.buildActivity(HRH5Activity.class, h5).setup().get();
        WebView web = page.findViewById(R.id.h5_webview);
        assertEquals(h5.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Two history entries let the WebView go back, so the title back button calls goBack once
        // and leaves the page open.
        shadowOf(web).pushEntryToHistory(h5.getStringExtra("url"));
        shadowOf(web).pushEntryToHistory(h5.getStringExtra("url") + "&step=2");
        page.findViewById(R.id.h5_title_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The system back press, by contrast, finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void seatThatCannotBeBookedDoesNothing() throws Exception {
        // G7's first seat row cannot be booked: clicking it sends no request (the server's request
        // count stays the same) and starts no activity.
        HRTrainTicketInfoActivity info = detail("北京", "上海", "G7");
        int sent = server.requests().size();
        View seat = row(info, R.id.listview, 0).findViewById(R.id.book);
        seat.performClick();
        assertEquals(sent, server.requests().size());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void stopListOpensOnTheTravellersStation() throws Exception {
        // Searching from an intermediate station, so the stop list should open positioned on that
        // station rather than on the train's origin.
        HRTrainTicketInfoActivity info = detail("南京", "上海", "G1");
        info.findViewById(R.id.stop_city).performClick();
        // The stop-over screen keeps its pending request in a static field, so the wait reads the
        // class rather than an instance.
        waitFor(() -> HRTrainStopOverActivity.pendingRequest == null);
        Intent intent = shadowOf(info).getNextStartedActivity();
        // defPosition is the index of the traveller's departure station among the train's stops: 3
        // of the 5 here.
        assertEquals(3, intent.getIntExtra("defPosition", -1));
        HRTrainStopOverActivity stops = Robolectric.buildActivity(HRTrainStopOverActivity.class, intent).setup().get();
        assertEquals(5, ((ListView) stops.findViewById(R.id.list_view)).getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View r = row(stops, R.id.list_view, i);
            // The start/end flag has its private stroke field set only for indexes 1 to 3 and not
            // for the first and last stops, read by reflection.
            assertEquals(i > 0 && i < 4, ReflectionHelpers.getField(r.findViewById(R.id.start_end_flag), "stroke"));
            // Station names from the traveller's station onward (indexes 3 and 4) use 0xffeef26d;
            // the earlier stops stay white.
            assertEquals(i >= 3 ? 0xffeef26d : 0xffffffff, ((TextView) r.findViewById(R.id.station_name)).getCurrentTextColor());
        }
        View nanjing = row(stops, R.id.list_view, 3);
        // A row shows name, arrival, departure and stop length; arriving 12:10 and leaving 12:12
        // gives 2分.
        assertEquals("南京 12:10 12:12 2分", text(nanjing, R.id.station_name) + " " + text(nanjing, R.id.arr_time) + " "
                + text(nanjing, R.id.start_time) + " " + text(nanjing, R.id.step_time));
        // The origin station has no arrival time and shows -- instead.
        assertEquals("--", text(row(stops, R.id.list_view, 0), R.id.arr_time));
        ((ViewGroup) stops.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(stops.isFinishing());
    }

    @Test
    public void unknownTrainShowsInvalidNotice() throws Exception {
        // An empty TrainInfo with unknown train number X1: the lookup ends in the invalid-train
        // dialog and no activity is started.
        TrainInfo ticket = new TrainInfo();
        HRTrainStopOverActivity.start(form, day(1), "X1", ticket);
        waitFor(() -> HRTrainStopOverActivity.pendingRequest == null);
        assertEquals(form.getString(R.string.train_list_invalid), dialogText());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
