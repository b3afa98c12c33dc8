package com.qualerel.android.widget.tcactionbar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TCActionbarLeftSelectedView$2 implements View.OnClickListener {
    TCActionbarLeftSelectedView owner;

    @Override
    public void onClick(View v) {
        // The enter and exit calls must stay paired around the handler body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps are dropped while selectEnabled is false or no listener is set; otherwise
        // onLeftSelected fires once.
        if (owner.selectEnabled && owner.listener != null) {
            owner.listener.onLeftSelected();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
