/*
 * Handles the response to a train stop-over request. The response is parsed with the ticket into a
 * two-entry list holding the stop list and the default position. A non-empty list opens the
 * stop-over screen with the search date, train number, ticket, position and list as extras, and an
 * empty list shows a no-train dialog. Failures with API code 4 show the ticket-invalid dialog and
 * others go to ErrorHandler. onFinish clears the static pendingRequest that TrainSearchCallback
 * cancels.
 */
package com.zenverio.hr.activity;

import android.content.Context;
import android.content.Intent;

import com.zenverio.hr.R;
import com.zenverio.hr.config.dialog.CommDialog;
import com.zenverio.hr.config.dialog.LoadingDialog;
import com.zenverio.hr.api.error.ApiException;
import com.zenverio.hr.api.error.ErrorHandler;
import com.zenverio.hr.model.TrainInfo;
import com.zenverio.hr.model.parser.StationParser;
import com.zenverio.hr.net.HRHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** =========================================
 *  HTTP 请求实现。
 *  ========================================= */
final class StopsLoadCallback extends HRHttpResponseHandler {

    final Context context;
    /**
     * The ticket is used both to parse the stops and as an extra for the stop-over screen.
     */
    final TrainInfo ticket;
    final String trainNum;
    final String searchDate;

    StopsLoadCallback(Context context, TrainInfo ticket, String searchDate, String trainNum) {
        this.context = context;
        this.ticket = ticket;
        this.searchDate = searchDate;
        this.trainNum = trainNum;
    }

    @Override
    public void onFailureText(int statusCode, Throwable throwable, String responseText) {
        throwable.printStackTrace();
        boolean invalidTicket = false;
        // 票无效时提示
        if (throwable instanceof ApiException) {
            ApiException apiEx = (ApiException) throwable;
            if (apiEx != null && apiEx.getCode() == 4) {
                invalidTicket = true;
                CommDialog dialog = new CommDialog(context);
                dialog.showConfirm(context.getString(R.string.train_list_invalid),
                        context.getString(R.string.i_know),
                        new CommDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        });
            }
        }
        if (!invalidTicket) {
            // 普通错误交给统一异常处理器
            ErrorHandler.showError(context, statusCode, throwable);
        }
    }

    @Override
    protected Object parseResponse(String responseText) throws JSONException {
        // 使用车站解析器生成经停站数据
        return StationParser.parseStationList(responseText, ticket);
    }

    @Override
    public void onSuccessParsed(int statusCode, Object parsedData) {
        List dataList = (List) parsedData;
        // 约定第二项返回默认选中的站点位置
        ArrayList list = (ArrayList) dataList.get(0);
        // Unboxing throws a NullPointerException if index 1 is null.
        int defPosition = (Integer) dataList.get(1);
        // A null list and an empty list both end in the dialog, so the stop-over screen never
        // opens without stops.
        if (list == null || list.size() <= 0) {
            // 空数据用中性提示告知用户
            CommDialog dialog = new CommDialog(context);
            dialog.showConfirm(context.getString(R.string.now_not_train),
                    context.getString(R.string.i_know),
                    new CommDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
            return;
        }
        // 进入经停站时携带全部上下文
        Intent intent = new Intent(context, HRTrainStopOverActivity.class);
        intent.putExtra("searchDate", searchDate);
        intent.putExtra("trainNum", trainNum);
        intent.putExtra("ticket", ticket);
        intent.putExtra("defPosition", defPosition);
        // putParcelableArrayListExtra requires every element of the list to be Parcelable.
        intent.putParcelableArrayListExtra("list", list);
        context.startActivity(intent);
    }

    @Override
    public void onFinish() {
        // Cleared so that a later cancel from the loading dialog does not target a request that
        // has already finished.
        HRTrainStopOverActivity.pendingRequest = null;
        LoadingDialog.hideLoading();
    }
}
