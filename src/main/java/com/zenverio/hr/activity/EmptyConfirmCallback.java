/*
 * Confirm handler with no action, used by showInvalidDialog, which has no activity.
 */
package com.zenverio.hr.activity;

import com.zenverio.hr.config.dialog.CommDialog;

final class EmptyConfirmCallback implements CommDialog.ConfirmListener {
    @Override
    public void onConfirm() {
    }
}
