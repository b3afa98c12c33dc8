/*
 * Click listener whose only effect is dismissing the stored popup through
 * PopupWindowUtils.dismissPopup.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class BlankClickListener implements View.OnClickListener {
    Activity activity;
    PopupWindow window;

    /**
     * Nothing happens if activity is null or finishing, or if the window is already hidden,
     * because dismissPopup checks all three.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PopupWindowUtils.dismissPopup(activity, window);
        NBSActionInstrumentation.onClickEventExit();
    }
}
