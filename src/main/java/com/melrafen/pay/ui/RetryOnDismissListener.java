/*
 * Dialog button handler for retry: it dismisses the dialog, then calls handleStart, which posts
 * TimeoutRunnable only if no start is pending.
 */
package com.melrafen.pay.ui;

import com.melrafen.pay.util.DialogClickListener;

class RetryOnDismissListener implements DialogClickListener {
    final BaseLivenessActivity activity;

    RetryOnDismissListener(BaseLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(com.melrafen.pay.util.ConfirmDialog dialog) {
        dialog.dismiss();
        activity.handleStart();
    }
}
