/*
 * Dialog button handler that closes the ConfirmDialog and then finishes the given Activity;
 * LoadingDialogHelper uses it for messages after which the screen closes.
 */
package com.melrafen.pay.util;

import android.app.Activity;

class FinishClickListener implements DialogClickListener {
    final LoadingDialogHelper helper;
    final Activity activity;

    FinishClickListener(LoadingDialogHelper loadingdialoghelper, Activity activity) {
        helper = loadingdialoghelper;
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog confirmdialog) {
        // Dismissing before finish() keeps the dialog window from staying attached to an activity
        // that is being destroyed.
        confirmdialog.dismiss();
        activity.finish();
    }
}
