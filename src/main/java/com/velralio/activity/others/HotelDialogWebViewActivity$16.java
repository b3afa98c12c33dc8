/*
 * Click listener that closes the HotelDialogWebViewActivity it holds.
 */
package com.velralio.activity.others;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelDialogWebViewActivity$16 implements View.OnClickListener {
    /**
     * Must be assigned before the first click, or finish() throws NullPointerException.
     */
    HotelDialogWebViewActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
