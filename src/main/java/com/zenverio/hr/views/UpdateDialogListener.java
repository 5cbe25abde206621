/*
 * Acts on the update dialog's buttons. Confirm starts PathUtil with the update info. Cancel saves
 * the current time through AppUpdateHelper.saveCancelTime.
 */
package com.zenverio.hr.views;

import com.zenverio.hr.config.dialog.UpdateDialog;
import com.zenverio.hr.model.CityDetail;
import com.zenverio.hr.util2.AppUpdateHelper;
import com.zenverio.hr.util2.PathUtil;

class UpdateDialogListener implements UpdateDialog.UpdateListener {
	final UpdateCheckCallback updateCallback;
	final CityDetail updateInfo;

	UpdateDialogListener(UpdateCheckCallback callback, CityDetail info) {
		  // The context is reached through the callback's menu view, and updateInfo is the one
		  // parsed for this dialog.
		  this.updateCallback = callback;
		  this.updateInfo     = info;
	}

	@Override
	public void onConfirm() {
		new PathUtil(updateCallback.personCenterView.context,updateInfo).start();
	}

	@Override
	public void onCancel() {
		// Stores the current time in milliseconds as the moment the user declined.
		AppUpdateHelper.saveCancelTime(updateCallback.personCenterView.context, System.currentTimeMillis());
	}
}
