/*
 * A message dialog that outside touches cannot close, with a confirm button and an optional cancel
 * button. The constructor inflates the layout and hides the cancel button and its divider.
 * showDialog sets the texts and reveals those two views only when a cancel listener is passed. It
 * then installs click handlers that dismiss before calling back, and shows the dialog.
 */
package com.zenverio.hr.config.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenverio.hr.R;

public class CommDialog extends Dialog {

	private TextView messageView;

	private TextView cancelButton;

	private View divider;

	private TextView confirmButton;

	public CommDialog(Context context) {
		super(context, R.style.HRBaseDialogTheme);
		setCanceledOnTouchOutside(false);
		setCancelable(true);

		setContentView(R.layout.view_comm_dialog);
		messageView = (TextView) findViewById(R.id.dialog_msg);
		confirmButton = (TextView) findViewById(R.id.dialog_confirm);
		divider = findViewById(R.id.dialog_button_divider);
		cancelButton = (TextView) findViewById(R.id.dialog_cancel);

		hideButtons();
	}

	private void hideButtons() {
		cancelButton.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}

	public void setCancelText(String cancelText) {
		cancelButton.setText(cancelText);
	}

	public void setConfirmText(String confirmText) {
		confirmButton.setText(confirmText);
	}

	public void showDialog(String cancelText, String confirmText, String message, final CancelListener cancelListener,
			final ConfirmListener confirmListener) {
		setCancelText(cancelText);
		setConfirmText(confirmText);
		messageView.setText(message);
		// Nothing here hides the cancel button again, so a dialog reused after a call with a
		// listener keeps it visible.
		if (cancelListener != null) {
			cancelButton.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}

		cancelButton.setOnClickListener(new CancelClickListener(this, cancelListener));
		confirmButton.setOnClickListener(new ConfirmClickListener(this, confirmListener));
		show();
	}

	public void showConfirm(String message, String confirm, final ConfirmListener confirmListener) {
		// A null cancel listener keeps the cancel button hidden, so this gives a confirm-only
		// dialog even though a cancel text is set.
		String cancelText = getContext().getString(R.string.cancel);
		showDialog(cancelText, confirm, message, null, confirmListener);
	}

	public interface ConfirmListener {

		public void onConfirm();
	}

	public interface CancelListener {

		public void onCancel();
	}

}
