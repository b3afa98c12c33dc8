/*
 * Click listener that dismisses the stored PopupWindow via PopupWindowUtils.dismissPopup.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ContentClickListener implements View.OnClickListener {
    /**
     * Both fields must be filled in before the listener is attached; a null window would fail
     * inside dismissPopup at isShowing.
     */
    Activity activity;
    PopupWindow window;

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PopupWindowUtils.dismissPopup(activity, window);
        NBSActionInstrumentation.onClickEventExit();
    }
}
