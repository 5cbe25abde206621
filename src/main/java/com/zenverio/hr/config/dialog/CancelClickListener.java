/*
 * Click handler for the dialog's cancel button: it dismisses the dialog first, then calls the
 * cancel listener if one was given.
 */
package com.zenverio.hr.config.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final CommDialog dialog;

	final CommDialog.CancelListener cancelListener;

	CancelClickListener(CommDialog dialog, CommDialog.CancelListener cancelListener) {
		super();
		this.dialog = dialog;
		this.cancelListener = cancelListener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (cancelListener != null) {
			cancelListener.onCancel();
		}
	}

}
