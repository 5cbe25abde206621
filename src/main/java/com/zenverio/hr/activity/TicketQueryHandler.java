package com.zenverio.hr.activity;

import android.content.Context;

import com.zenverio.hr.listener.TicketListener;
import com.zenverio.hr.config.dialog.LoadingDialog;
import com.zenverio.hr.api.error.ApiException;
import com.zenverio.hr.api.error.ErrorHandler;
import com.zenverio.hr.model.TrainQueryResult;
import com.zenverio.hr.model.parser.TrainParser;
import com.zenverio.hr.net.HRHttpResponseHandler;

import org.json.JSONException;

/** =========================================
 *  内部响应处理器。
 *  ========================================= */
final class TicketQueryHandler extends HRHttpResponseHandler {

    final TicketListener listener;
    final Context context;

    TicketQueryHandler(TicketListener listener, Context ctx) {
        this.listener = listener;
        this.context = ctx;
    }

    /**
     * API error code 4 goes only to listener.onTicketInvalid and skips ErrorHandler; every other
     * failure calls listener.onFailure first, then ErrorHandler.
     */
    @Override
    public void onFailureText(int responseCode, Throwable ex, String resp) {
        super.onFailureText(responseCode, ex, resp);
        boolean handled = false;
        if ((ex instanceof ApiException) && ((ApiException) ex).getCode() == 4) {
            handled = true;
            if (listener != null) {
                listener.onTicketInvalid();
            }
        }
        if (!handled) {
            if (listener != null) {
                listener.onFailure();
            }
            ErrorHandler.showError(context, responseCode, ex);
        }
    }

    @Override
    protected Object parseResponse(String responseText) throws JSONException {
        return TrainParser.parseTrainList(responseText);
    }

    @Override
    public void onSuccessParsed(int responseCode, Object data) {
        TrainQueryResult result = (TrainQueryResult) data;
        // A null result, a null train list and an empty list all end in onNoData, so
        // onTicketSelected only ever receives at least one train.
        if (result == null || result.getTrains() == null || result.getTrains().size() <= 0) {
            if (listener != null) {
                listener.onNoData();
                return;
            }
            return;
        }
        if (listener != null) {
            listener.onTicketSelected(result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onRequestStart();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The shared request slot is cleared before the listener is notified, so code run from
        // onRequestFinish sees no request in flight.
        BaseTrainListActivity.currentRequest = null;
        if (listener != null) {
            listener.onRequestFinish();
        }
        LoadingDialog.hideLoading();
    }
}
