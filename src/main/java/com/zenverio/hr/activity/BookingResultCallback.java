/*
 * Handles the response to a booking request from the train ticket info screen. The response is
 * parsed into a TipsInfo: a URL in it opens an H5 page, and otherwise a non-empty message is shown
 * in a confirm dialog. A failure with API code 4 shows the ticket-invalid dialog instead of the
 * general error display. onFinish hides the loading dialog and clears the activity's
 * pendingRequest, the field BookingStartCallback cancels.
 */
package com.zenverio.hr.activity;

import android.text.TextUtils;

import com.zenverio.hr.R;
import com.zenverio.hr.config.dialog.CommDialog;
import com.zenverio.hr.config.dialog.LoadingDialog;
import com.zenverio.hr.api.error.ApiException;
import com.zenverio.hr.api.error.ErrorHandler;
import com.zenverio.hr.model.TipsInfo;
import com.zenverio.hr.model.parser.TipsParser;
import com.zenverio.hr.net.HRHttpResponseHandler;

import org.json.JSONException;

/** =========================================
 *  HTTP 请求实现。
 *  ========================================= */
class BookingResultCallback extends HRHttpResponseHandler {

    private final HRTrainTicketInfoActivity activity;

    BookingResultCallback(HRTrainTicketInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailureText(int statusCode, Throwable throwable, String responseText) {
        throwable.printStackTrace();
        boolean invalidTicket = false;
        // 票失效时提示
        if (throwable instanceof ApiException) {
            ApiException apiEx = (ApiException) throwable;
            if (apiEx != null && apiEx.getCode() == 4) {
                invalidTicket = true;
                CommDialog dialog = new CommDialog(activity);
                dialog.showConfirm(activity.getString(R.string.train_list_invalid),
                        activity.getString(R.string.i_know),
                        new CommDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
            }
        }
        if (!invalidTicket) {
            // 普通错误交给统一异常处理器
            ErrorHandler.showError(activity, statusCode, throwable);
        }
    }

    @Override
    protected Object parseResponse(String responseText) throws JSONException {
        return TipsParser.parseTips(responseText);
    }

    @Override
    public void onSuccessParsed(int statusCode, Object parsedData) {
        // The cast relies on parseResponse having built this object with TipsParser.
        TipsInfo data = (TipsInfo) parsedData;
        // 若需要跳转 H5，优先执行跳转
        if (!TextUtils.isEmpty(data.getUrl())) {
            // A URL takes priority over a message, so when both are set only the H5 page opens.
            HRH5Activity.start(activity, data.getUrl());
            return;
        }
        // 提示不为空则展示模态提示框
        if (!TextUtils.isEmpty(data.getMessage())) {
            // With no URL and an empty message, nothing is shown.
            CommDialog dialog = new CommDialog(activity);
            dialog.showConfirm(data.getMessage(),
                    activity.getString(R.string.i_know),
                    new CommDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LoadingDialog.hideLoading();
        // Cleared so that a later cancel from the loading dialog does not target a request that
        // has already finished.
        activity.pendingRequest = null;
    }
}
