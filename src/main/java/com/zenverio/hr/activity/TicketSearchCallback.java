/*
 * Listener for a ticket search: a found result is packed into a TicketQuery with the date and both
 * stations and passed as the holder extra to the ticket list screen. No data shows a no-trains
 * dialog, and an invalid ticket shows the shared invalid dialog.
 */
package com.zenverio.hr.activity;

import android.content.Context;
import android.content.Intent;

import com.zenverio.hr.R;
import com.zenverio.hr.listener.TicketListenerAdapter;
import com.zenverio.hr.config.dialog.CommDialog;
import com.zenverio.hr.model.CityEntry;
import com.zenverio.hr.model.TrainQueryResult;

/** =========================================
 *  请求回调。
 *  ========================================= */
final class TicketSearchCallback extends TicketListenerAdapter {

    final Context context;
    final String date;
    final CityEntry fromStation;
    final CityEntry toStation;

    TicketSearchCallback(Context ctx, String date, CityEntry from, CityEntry to) {
        this.context = ctx;
        this.date = date;
        this.fromStation = from;
        this.toStation = to;
    }

    @Override
    public void handleTicket(TrainQueryResult data) {
        Intent intent = new Intent(context, HRTrainTicketListActivity.class);
        BaseTrainListActivity.TicketQuery holder = new BaseTrainListActivity.TicketQuery();
        holder.setDate(date);
        holder.setFromStation(fromStation);
        holder.setToStation(toStation);
        // The fetched result travels inside the holder, so the list screen receives it together
        // with the query that produced it.
        holder.setOptions(data);
        intent.putExtra("holder", holder);
        context.startActivity(intent);
    }

    @Override
    public void handleNoData() {
        // 无数据提示
        CommDialog dialog = new CommDialog(context);
        dialog.showConfirm(context.getString(R.string.train_list_not_data),
                context.getString(R.string.i_know),
                new CommDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    @Override
    public void handleTicketInvalid() {
        // This is the same invalid dialog that DateLoadCallback uses.
        BaseTrainListActivity.showInvalidDialog(context);
    }
}
