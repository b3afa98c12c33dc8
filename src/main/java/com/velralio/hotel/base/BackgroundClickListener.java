/*
 * Closes a popup on click by handing its activity and window fields to
 * PopupWindowUtils.dismissPopup.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class BackgroundClickListener implements View.OnClickListener {
    /**
     * Both fields are set by the creator before use; window must be non-null because dismissPopup
     * calls isShowing on it.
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
