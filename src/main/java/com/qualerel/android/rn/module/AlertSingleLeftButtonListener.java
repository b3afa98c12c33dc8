/*
 * Click listener for the left button of the two-button alert, invoking the owner's left JS
 * callback with no arguments between the instrumentation enter and exit calls.
 */
package com.qualerel.android.rn.module;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AlertSingleLeftButtonListener implements View.OnClickListener{
    final AlertDialogRunnable owner;

    AlertSingleLeftButtonListener(
            AlertDialogRunnable owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(View v) {
NBSActionInstrumentation.onClickEventEnter(v, this);
        owner.leftCallback.invoke();
NBSActionInstrumentation.onClickEventExit();
    }
}
