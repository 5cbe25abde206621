/*
 * Cancel listener for the booking loading dialog: cancelling the dialog cancels the activity's
 * booking request, with interruption allowed, if one is still in flight. BookingResultCallback
 * clears the field when the request finishes.
 */
package com.zenverio.hr.activity;

import android.content.DialogInterface;

/** =========================================
 *  对话框取消回调。
 *  ========================================= */
class BookingStartCallback implements DialogInterface.OnCancelListener {

    private final HRTrainTicketInfoActivity activity;

    BookingStartCallback(HRTrainTicketInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // 对话框取消时中断预订请求
        if (activity.pendingRequest != null) {
            activity.pendingRequest.cancel(true);
        }
    }
}
