/*
 * Manages one non-cancelable loading dialog, created on first use, and an optional custom dialog
 * for a given context. dismissDialogs closes both and drops the references, so the next
 * showLoading builds a new dialog.
 */
package com.velralio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;

public class DialogUtil {

	protected CustomDialogBuilder customDialog;

	private HttpLoadingDialog loadingDialog;

    Context context;

    public DialogUtil(Context mContext) {
        this.context = mContext;
    }

    public void showLoading() {

        if (loadingDialog == null) {
            loadingDialog = new HttpLoadingDialog(context);
            loadingDialog.setCancelable(false);
        }

        // Checking isShowing first means repeated calls don't call show on a dialog that is
        // already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

	public void dismissDialogs() {

        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
            // The reference is cleared only when the dialog was showing; a hidden dialog stays
            // cached for reuse.
            loadingDialog = null;
        }

        if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
			customDialog = null;
		}
    }

    static class ActivityAliveObserver implements CustomDialogBuilder.Observer {
        DialogUtil	owner;

        @Override
        public boolean isAlive() {
            // Assumes context is an Activity, because any other non-null Context makes the cast
            // throw ClassCastException. owner must be set before this is called.
            return owner.context != null && !((Activity) owner.context).isFinishing();
        }
    }
}
