/*
 * Clears the EntranceActivity session through its static clearSession method when the dialog is
 * confirmed, and only then dismisses the dialog.
 */
package com.melrafen.pay.ui;

import com.melrafen.pay.util.ConfirmDialog;
import com.melrafen.pay.util.DialogClickListener;

class ConfirmDialogListener implements DialogClickListener {
    final EntranceActivity activity;

    ConfirmDialogListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        EntranceActivity.clearSession(this.activity);
        dialog.dismiss();
    }
}
