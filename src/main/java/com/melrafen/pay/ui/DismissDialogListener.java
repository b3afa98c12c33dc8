/*
 * Dismisses the ConfirmDialog when its button is clicked and does nothing else, so session and
 * activity state are left as they are.
 */
package com.melrafen.pay.ui;

import com.melrafen.pay.util.ConfirmDialog;
import com.melrafen.pay.util.DialogClickListener;

class DismissDialogListener implements DialogClickListener {
    final EntranceActivity activity;

    DismissDialogListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        dialog.dismiss();
    }
}
