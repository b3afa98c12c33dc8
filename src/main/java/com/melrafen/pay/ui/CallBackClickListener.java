/*
 * Click listener that passes each click to the ResultActivity's excuteCallBack, between the trace
 * engine's enter and exit calls.
 */
package com.melrafen.pay.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CallBackClickListener implements View.OnClickListener {
    final ResultActivity activity;

    CallBackClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.excuteCallBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
