/*
 * Asks the MelrafenIdCardActivity to auto-focus when the view is clicked, placing the call between
 * networkbench click-event enter and exit tracing.
 */
package com.melrafen.pay.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AutoFocusClickListener implements View.OnClickListener {
    final MelrafenIdCardActivity activity;

    AutoFocusClickListener(MelrafenIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.autoFocus();
        NBSEventTraceEngine.onClickEventExit();
    }
}
