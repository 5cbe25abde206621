/*
 * Listener for a date switch on the ticket list screen: on success it passes the calendar, date,
 * query result and reload flag to applyResult. No data and an invalid ticket both reset the list
 * for the new date, and an invalid ticket also shows the invalid dialog.
 */
package com.zenverio.hr.activity;

import com.zenverio.hr.listener.TicketListenerAdapter;
import com.zenverio.hr.model.TrainQueryResult;

import java.util.Calendar;

/**
 * 日期加载回调。
 * 接收日期切换的加载事件，更新 UI 和数据状态。
 */
class DateLoadCallback extends TicketListenerAdapter {

    private final HRTrainTicketListActivity activity;
    /**
     * When true, a failed request and a request start both reset the list, and when false they
     * leave it unchanged.
     */
    private final boolean reload;
    private final String date;
    private final Calendar calendar;

    DateLoadCallback(HRTrainTicketListActivity activity, boolean reload, String date, Calendar calendar) {
        this.activity = activity;
        this.reload = reload;
        this.date = date;
        this.calendar = calendar;
    }

    @Override
    public void handleFailure() {
        // 重新加载时先重置结果
        if (reload) activity.resetResults(date);
    }

    @Override
    public void handleTicket(TrainQueryResult data) {
        // 查询成功后应用结果
        activity.applyResult(calendar, date, data, reload);
    }

    @Override
    public void handleNoData() {
        // 查询无结果，恢复界面
        activity.resetResults(date);
    }

    @Override
    public void handleTicketInvalid() {
        // 车票信息失效
        activity.resetResults(date);
        // The reset runs first, so the dialog appears over a list that is already cleared.
        BaseTrainListActivity.showInvalidDialog(activity);
    }

    @Override
    public void handleRequestFinish() {
    }

    /**
     * At request start, clears the list of the holder's date while the picked date loads.
     */
    @Override
    public void handleRequestStart() {
        if (reload) activity.resetResults(activity.holder.getDate());
    }
}
