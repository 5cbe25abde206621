/*
 * Confirm handler for showErrorDialog's dialog; it keeps the activity that showed it, and
 * onConfirm runs no action.
 */
package com.zenverio.hr.activity;

import com.zenverio.hr.config.dialog.CommDialog;

class ConfirmCallback implements CommDialog.ConfirmListener {
    final BaseTrainListActivity activity;

    ConfirmCallback(BaseTrainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
