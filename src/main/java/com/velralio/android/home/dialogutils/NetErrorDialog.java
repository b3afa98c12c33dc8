/*
 * Dialog over the hp_dialog_net_error layout whose onClick handles two button ids. The positive
 * button hands the base class's request to the confirm listener, if one is set; the negative
 * button runs onNegativeAction. Both then dismiss.
 */
package com.velralio.android.home.dialogutils;

import android.view.View;

import com.velralio.android.home.R;
import com.velralio.lib.ui.view.dialog.BaseHttpDialog;
import com.velralio.lib.ui.view.dialog.IHttpErrorConfirmListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <br> <b>功能：</b>网络错误提示Dialog
 */
@NBSInstrumented
public class NetErrorDialog extends BaseHttpDialog implements View.OnClickListener {

    protected NetErrorDialog() {
        super(null);
    }

    @Override
    public void setLayoutResId() {
        layoutResId = R.layout.hp_dialog_net_error;
    }

    private IHttpErrorConfirmListener confirmListener;


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // A click from any other view id goes straight to the exit call, and the dialog stays
        // open.
        if (id == R.id.dialog_positive_button) {
            if (confirmListener != null) {
                confirmListener.onHttpErrorConfirm(request);
            }
            dismiss();
        } else if (id == R.id.dialog_negative_button) {
            onNegativeAction();
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onNegativeAction() {
    }


}
