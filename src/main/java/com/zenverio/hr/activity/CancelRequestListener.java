/*
 * Cancels the search held in BaseTrainListActivity.currentRequest when the loading dialog is
 * cancelled; with none stored it does nothing.
 */
package com.zenverio.hr.activity;

import android.content.DialogInterface;

final class CancelRequestListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        if (BaseTrainListActivity.currentRequest != null) {
            BaseTrainListActivity.currentRequest.cancel(true);
        }
    }
}
