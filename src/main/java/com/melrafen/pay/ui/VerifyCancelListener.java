/*
 * Dialog button handler that dismisses the dialog and finishes MelrafenVerifyActivity with
 * RESULT_CANCELED and an Intent with no extras, so the calling activity receives a cancellation.
 */
package com.melrafen.pay.ui;

import android.app.Activity;
import android.content.Intent;

import com.melrafen.pay.util.DialogClickListener;

class VerifyCancelListener implements DialogClickListener {

    final MelrafenVerifyActivity activity;

    VerifyCancelListener(MelrafenVerifyActivity verifyActivity) {
        this.activity = verifyActivity;

    }

    @Override
    public void onClick(com.melrafen.pay.util.ConfirmDialog dialog) {
        dialog.dismiss();
        Intent data = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, data);
        activity.finish();
    }
}
