/*
 * Timeout prompt on the normal layout with a fixed message and two fixed button labels. The
 * positive button passes the attached request to the listener's onHttpContinue, and the negative
 * button cancels the request; both then dismiss.
 */
package com.velralio.lib.ui.view.dialog;

import android.content.Context;
import android.view.View;

import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HttpTimeoutDialog extends BaseHttpDialog implements View.OnClickListener {

    private IHttpErrorConfirmListener confirmListener;

    /**
     * The clicks and labels are wired after super, because contentView is inflated in the base
     * constructor. The base setters also make both buttons and the message visible.
     */
    public HttpTimeoutDialog(Context context) {
        super(context);
        contentView.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_negative_button).setOnClickListener(this);
        setPositiveButtonText("继续");
        setNegativeButtonText("取消");
        setMessage("网络不给力");
    }

    @Override
    public void setLayoutResId() {
        layoutResId = R.layout.view_dialog_normal;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public HttpTimeoutDialog setConfirmListener(IHttpErrorConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.dialog_positive_button) {
            if (confirmListener != null) {
                confirmListener.onHttpContinue(request);
            }
            dismiss();
        } else if (id == R.id.dialog_negative_button) {
            // With no request attached, the negative button only closes the dialog.
            if (request != null) {
                request.cancel();
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
