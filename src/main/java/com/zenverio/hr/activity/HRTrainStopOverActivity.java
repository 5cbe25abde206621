/*
 * Shows the stops of one train in a list. The static start checks its inputs, shows a loading
 * dialog with TrainSearchCallback as its cancel listener, and sends an async GET with the date and
 * train number; StopsLoadCallback receives the reply, and the request handle is kept in
 * pendingRequest. On creation the activity reads the ticket, the stop list and a start position
 * from the intent extras, or from saved state after recreation, and it writes the same keys back
 * when the state is saved.
 */
package com.zenverio.hr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.zenverio.hr.R;
import com.zenverio.hr.adapter.TrainStopAdapter;
import com.zenverio.hr.config.AppConfig;
import com.zenverio.hr.config.dialog.LoadingDialog;
import com.zenverio.hr.model.StationStop;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.net.HRHttpClient;

import java.util.ArrayList;

public class HRTrainStopOverActivity extends BaseActivity {

    private ListView listView;

    private TrainInfo ticket;

    private ArrayList<StationStop> stops;

    private int defPosition;

    private TrainStopAdapter adapter;

    /**
     * Static, so one handle is shared by every instance and outlives the activity; each call to
     * start overwrites it.
     */
    static com.loopj.android.http.RequestHandle pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_stop_over);
        initListView();
        restoreData(savedInstanceState);
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.list_view);
        listView.setVerticalScrollBarEnabled(false);
    }

    private void restoreData(Bundle bundle) {

        // The keys "ticket", "list" and "defPosition" must match those written in
        // onSaveInstanceState.
        if(bundle == null) {
            Intent i = getIntent();
            ticket = i.getParcelableExtra("ticket");
            stops = i.getParcelableArrayListExtra("list");
            defPosition = i.getIntExtra("defPosition", 0);
        } else {
            ticket = bundle.getParcelable("ticket");
            stops = bundle.getParcelableArrayList("list");
            defPosition = bundle.getInt("defPosition", 0);
        }

        // Missing data are replaced with an empty list and a blank TrainInfo, so the adapter is
        // never given null.
        if(stops == null) stops = new ArrayList<StationStop>();
        if(ticket == null) ticket = new TrainInfo();
        adapter = new TrainStopAdapter(this, ticket, stops);
        listView.setAdapter(adapter);
        // Scrolls the list so that the row at defPosition is shown first, which is row 0 by
        // default.
        listView.setSelection(defPosition);
        listView.setOnItemClickListener(new StopItemClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("ticket", ticket);
        outState.putParcelableArrayList("list", stops);
        outState.putInt("defPosition", defPosition);
    }

    /**
     * Any click routed here closes the screen.
     */
    public void onScreenClick(View v){
        finish();
    }


    public static void start(Context ctx, String date, String trainNo, TrainInfo ticket) {

        // If the date or train number is empty or the ticket is null, the call returns at once
        // with no dialog and no request.
        if(TextUtils.isEmpty(date) || TextUtils.isEmpty(trainNo) || ticket == null)
            return;

        String url = AppConfig.baseUrl + "/train/checi";
        final LoadingDialog dialog = LoadingDialog.getInstance(ctx);
        dialog.showWithCancelListener(new TrainSearchCallback());

        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("date", date);
        params.put("trainNumber", trainNo);
        pendingRequest = HRHttpClient.getAsync(url, params, new StopsLoadCallback(ctx, ticket, date, trainNo));
    }

}
