/*
 * Finishes the MelrafenIdCardActivity when clicked, closing the ID card screen, with the call
 * placed between networkbench click-event enter and exit tracing.
 */
package com.melrafen.pay.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CloseIdCardListener implements View.OnClickListener {
    final MelrafenIdCardActivity activity;

    CloseIdCardListener(MelrafenIdCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
