/*
 * Dismisses the stored popup window whenever the view it is attached to is clicked.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CenterCloseClickListener implements View.OnClickListener {
    Activity activity;
    PopupWindow window;

    @Override
    public void onClick(View v) {
        // Dismissal runs only while the activity is live and the window is showing, so a second
        // click does nothing.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PopupWindowUtils.dismissPopup(activity, window);
        NBSActionInstrumentation.onClickEventExit();
    }
}
