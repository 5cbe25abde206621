/*
 * Receives the confirm tap on the dialog saying the app is already current.
 */
package com.zenverio.hr.views;

import com.zenverio.hr.config.dialog.CommDialog;

class NoUpdateDialogListener implements CommDialog.ConfirmListener {
	final UpdateCheckCallback updateCallback;

	NoUpdateDialogListener(UpdateCheckCallback callback) {
		  this.updateCallback = callback;
	}

	/**
	 * Confirming does nothing further.
	 */
	@Override
	public void onConfirm() {
	}
}
