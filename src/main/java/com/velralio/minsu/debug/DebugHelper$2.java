package com.velralio.minsu.debug;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler that only closes the popup; popupWindow must be set before the first click.
 */
@NBSInstrumented
final class DebugHelper$2 implements View.OnClickListener {
    PopupWindow popupWindow;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
