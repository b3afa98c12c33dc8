/*
 * Timeout prompt for a pending request, using the shared normal-dialog layout: onClick either
 * hands the request to the listener to continue or cancels it, then dismisses.
 */
package com.velralio.hotel.dialogutil;

import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.lib.ui.view.dialog.IHttpErrorConfirmListener;

public class HttpTimeoutDialog extends BaseHttpDialog implements View.OnClickListener {
    /**
     * Checked for null before use; when unset, the positive button only closes the dialog.
     */
    private IHttpErrorConfirmListener listener;

    @Override
    public void getLayoutId() {
        layoutId = R.layout.ih_dialog_normal;
    }

    /**
     * Positive passes the request to onHttpContinue; negative cancels it if present. Both then
     * close the dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_positive_button) {
            if (listener != null) {
                listener.onHttpContinue(request);
            }
            dismiss();
        } else if (id == R.id.dialog_negative_button) {
            if (request != null) {
                request.cancel();
            }
            dismiss();
        }
    }

    /**
     * Passes a null context to the base class; only this package or subclasses can create
     * instances.
     */
    protected HttpTimeoutDialog() {
        super(null);
    }

}
