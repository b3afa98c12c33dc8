/*
 * Error dialog for a failed request. The positive button passes the request to the listener, if
 * one is set, and closes; the negative button runs an empty hook and closes.
 */
package com.velralio.hotel.dialogutil;

import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.lib.ui.view.dialog.IHttpErrorConfirmListener;

public class HttpErrorDialog extends BaseHttpDialog implements View.OnClickListener {
    private IHttpErrorConfirmListener listener;

    @Override
    public void getLayoutId() {
        // The layout choice is stored in the inherited layoutId field.
        layoutId = R.layout.ih_dialog_normal;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_positive_button) {
            if (listener != null) {
                listener.onHttpErrorConfirm(request);
            }
            dismiss();
        } else if (id == R.id.dialog_negative_button) {
            onNegativeClicked();
            dismiss();
        }
    }

    private void onNegativeClicked() {

    }

    protected HttpErrorDialog() {
        super(null);
    }
}
