/*
 * An update prompt with an optional title and a scrollable message. It has a confirm button and,
 * unless the update is mandatory, a cancel button. The constructor sets the layout; showDialog
 * fills the texts and the listener, and each button dismisses before calling back. For a mandatory
 * update the back key never closes the dialog. The first press shows a toast, and a second press
 * within two seconds sends the user to the home screen.
 */
package com.zenverio.hr.config.dialog;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.hr.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;

	private TextView messageView;

	private TextView cancelButton;

	private View divider;

	private TextView confirmButton;

	private UpdateListener listener;

	private boolean mustUpdate;

	private boolean showTitle;

	private Context context;

	/**
	 * Time of the last back press that showed the toast; it starts at 0, so the first press always
	 * shows the toast.
	 */
	private long lastBackTime;

	public UpdateDialog(Context context, boolean mustUpdate, boolean showTitle) {
		super(context, R.style.HRBaseDialogTheme);
		initView(context, mustUpdate, showTitle);
	}

	private void initView(Context context, boolean mustUpdate, boolean showTitle) {
		this.context = context;
		this.mustUpdate = mustUpdate;
		this.showTitle = showTitle;
		setCanceledOnTouchOutside(false);
		setCancelable(true);

		setContentView(R.layout.view_app_update_dialog);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_msg);
		confirmButton = (TextView) findViewById(R.id.dialog_confirm);
		divider = findViewById(R.id.dialog_button_divider);
		cancelButton = (TextView) findViewById(R.id.dialog_cancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Each showDialog call resets the title visibility according to whether a non-empty title
		// is passed.
		titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		cancelButton.setVisibility(mustUpdate ? View.GONE : View.VISIBLE);
		divider.setVisibility(mustUpdate ? View.GONE : View.VISIBLE);

		// Long release notes scroll inside the message view, and the scrollbar stays visible
		// instead of fading.
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		messageView.setScrollbarFadingEnabled(false);
	}

	public void showDialog(String title, String message, String confirmText, String cancelText, UpdateListener listener) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		messageView.setText(message);

		// Empty or null button texts fall back to the ok and cancel string resources.
		if (!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		} else {
			confirmButton.setText(context.getString(R.string.ok));
		}

		if (!TextUtils.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		} else {
			cancelButton.setText(context.getString(R.string.cancel));
		}

		this.listener = listener;

		super.show();
	}

	@Override
	public void onClick(View v) {
		// The listener is null until showDialog sets it; a click before that only dismisses.
		switch (v.getId()) {
		case R.id.dialog_confirm:
			dismiss();
			if (listener != null) {
				listener.onConfirm();
			}
			break;

		case R.id.dialog_cancel:
			dismiss();
			if (listener != null) {
				listener.onCancel();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mustUpdate) {
			handleBackPress();
		} else {
			super.onBackPressed();
		}
	}

	private void handleBackPress() {
		// e.g. a press at t=10000 shows the toast and records it; a press at 11500 is 1500 ms
		// later and exits, while one at 12500 is 2500 ms later and shows the toast again.
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			Toast.makeText(getContext(), getContext().getString(R.string.again_click_exit_app), Toast.LENGTH_SHORT)
					.show();
			lastBackTime = System.currentTimeMillis();
		} else {
			exitApp();
		}
	}

	public void exitApp() {
		// Above ECLAIR_MR1 this starts the home screen as a new task, which moves the app to the
		// background without ending its process; older versions use restartPackage.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(i);
		} else {
			ActivityManager am = ((ActivityManager) (getContext().getSystemService(Context.ACTIVITY_SERVICE)));
			am.restartPackage(getContext().getPackageName());
		}
	}

	public interface UpdateListener {
		public void onConfirm();

		public void onCancel();
	}

}
