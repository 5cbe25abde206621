/*
 * A loading dialog with one shared instance tracked by a static showing flag. getInstance reuses
 * the current instance while it shows and otherwise builds a new one for the given context.
 * showWithCancelListener shows it at most once until cancel or dismiss clears the flag.
 * hideLoading dismisses whichever instance was created last.
 */
package com.zenverio.hr.config.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenverio.hr.R;

public class LoadingDialog extends Dialog {

    private static boolean showing;

    private static LoadingDialog instance;

    public LoadingDialog(Context context) {
        super(context, R.style.HRBaseDialogTheme);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.view_loading_dialog);
    }

    public static LoadingDialog getInstance(Context context) {
        if (!showing) {
            instance = new LoadingDialog(context);
        }

        return instance;
    }

    @Override
    public void cancel() {
        showing = false;

        super.cancel();
    }

    @Override
    public void dismiss() {
        showing = false;

        // Exceptions from the base dismiss are printed, not thrown; the flag is already cleared
        // before the attempt.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoadingDialog showWithCancelListener(DialogInterface.OnCancelListener cancelListener) {
        try {
            if (!showing) {
                showing = true;
                setOnCancelListener(cancelListener);
                show();
            }
        } catch (Exception e) {
            // A failed show clears the flag so the next call can try again.
            showing = false;
            e.printStackTrace();
        }
        return this;
    }

    public static void hideLoading() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
    }
}
