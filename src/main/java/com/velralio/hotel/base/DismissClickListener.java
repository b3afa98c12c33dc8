/*
 * Dismisses its stored window on click by calling PopupWindowUtils.dismissPopup with the stored
 * activity.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DismissClickListener implements View.OnClickListener {
    Activity activity;
    PopupWindow window;

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // After the dismissal, dismissPopup also makes the window non-focusable; a window that is
        // already hidden is left untouched.
        PopupWindowUtils.dismissPopup(activity, window);
        NBSActionInstrumentation.onClickEventExit();
    }
}
