/*
 * Click handler for the dialog's confirm button: it dismisses the dialog first, then calls the
 * confirm listener if one was given.
 */
package com.zenverio.hr.config.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final CommDialog dialog;

	final CommDialog.ConfirmListener confirmListener;

	ConfirmClickListener(CommDialog dialog, CommDialog.ConfirmListener confirmListener) {
		super();
		this.dialog = dialog;
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (confirmListener != null) {
			confirmListener.onConfirm();
		}
	}

}
