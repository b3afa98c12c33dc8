/*
 * Network-error prompt on the shared normal layout. The positive button passes the attached
 * request to the confirm listener and then dismisses. The negative button runs an empty hook and
 * then dismisses. Clicks from any other view only pass through the instrumentation calls.
 */
package com.velralio.lib.ui.view.dialog;

import android.view.View;

import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HttpErrorDialog extends BaseHttpDialog implements View.OnClickListener {

    private IHttpErrorConfirmListener confirmListener;

    protected HttpErrorDialog() {
        super(null);
    }

    @Override
    public void setLayoutResId() {
        layoutResId = R.layout.view_dialog_normal;
    }

    /**
     * The listener runs before dismiss, so it gets the request while the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.dialog_positive_button) {
            if (confirmListener != null) {
                confirmListener.onHttpErrorConfirm(request);
            }
            dismiss();
        } else if (id == R.id.dialog_negative_button) {
            onNegativeClick();
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onNegativeClick() {
    }

}
