/*
 * Dialog button handler that dismisses the ConfirmDialog and then finishes the liveness activity;
 * resetFaceCheck attaches it to the back button.
 */
package com.melrafen.pay.ui;

import com.melrafen.pay.util.DialogClickListener;

class FinishOnDismissListener implements DialogClickListener {
    final BaseLivenessActivity activity;

    FinishOnDismissListener(BaseLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(com.melrafen.pay.util.ConfirmDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
