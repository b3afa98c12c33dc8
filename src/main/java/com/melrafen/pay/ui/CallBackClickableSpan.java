/*
 * ClickableSpan whose single onClick serves both the span and View.OnClickListener. It hands each
 * click to the listener given at construction, between trace-engine enter and exit calls.
 */
package com.melrafen.pay.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CallBackClickableSpan extends ClickableSpan implements View.OnClickListener {
    final ResultActivity activity;
    private final View.OnClickListener clickListener;

    public CallBackClickableSpan(ResultActivity resultActivity, View.OnClickListener listener) {
        activity = resultActivity;
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener must be non-null, since it is called directly with the clicked view.
        clickListener.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
