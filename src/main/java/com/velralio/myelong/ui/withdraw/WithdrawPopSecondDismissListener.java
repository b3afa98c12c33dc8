/*
 * Second click handler that closes the popup window; like the first, it needs popWindow assigned
 * before any click arrives.
 */
package com.velralio.myelong.ui.withdraw;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WithdrawPopSecondDismissListener implements View.OnClickListener {
    WithdrawPopWindow popWindow;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
