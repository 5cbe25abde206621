/*
 * Cancel listener for the stop-over loading dialog: cancelling the dialog cancels
 * HRTrainStopOverActivity's static pendingRequest if one is still set. StopsLoadCallback clears
 * that field in onFinish.
 */
package com.zenverio.hr.activity;

import android.content.DialogInterface;

/** =========================================
 *  对话框取消回调。
 *  ========================================= */
final class TrainSearchCallback implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // 对话框取消时中断 pending 请求
        if (HRTrainStopOverActivity.pendingRequest != null) {
            HRTrainStopOverActivity.pendingRequest.cancel(true);
        }
    }
}
