/*
 * On click, dismisses its window via PopupWindowUtils.dismissPopup between the instrumentation
 * enter and exit calls.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CancelClickListener implements View.OnClickListener {
    /**
     * A null activity makes the click a no-op; window must be set, because dismissPopup
     * dereferences it.
     */
    Activity activity;
    PopupWindow window;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PopupWindowUtils.dismissPopup(activity, window);
        NBSActionInstrumentation.onClickEventExit();
    }
}
