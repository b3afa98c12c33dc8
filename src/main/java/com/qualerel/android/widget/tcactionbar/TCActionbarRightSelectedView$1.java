package com.qualerel.android.widget.tcactionbar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TCActionbarRightSelectedView$1 implements View.OnClickListener {
    TCActionbarRightSelectedView owner;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The close button goes through the activity's own back handling, the same as the system
        // back key.
        owner.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
