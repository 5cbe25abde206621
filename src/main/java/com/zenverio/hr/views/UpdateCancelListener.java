/*
 * Aborts the pending version-check request when the loading dialog is cancelled; nothing happens
 * once onFinish has cleared the handle.
 */
package com.zenverio.hr.views;

import android.content.DialogInterface;

class UpdateCancelListener  implements DialogInterface.OnCancelListener{
	final SlidingMenuView personCenterView;

	UpdateCancelListener(SlidingMenuView view) {
	  personCenterView = view;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if(personCenterView.updateRequest != null){
			personCenterView.updateRequest.cancel(true);
		}
	}
}
