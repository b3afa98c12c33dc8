/*
 * On click, runs HotelUtils.performTextAction with the stored text and closes the popup, but only
 * when HotelUtils.isActionAvailable accepts the activity.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TextActionClickListener implements View.OnClickListener {
    Activity activity;
    PopupWindow window;
    String text;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the check fails, nothing runs and the popup stays open; the dismissal comes after
        // the action, not before it.
        if (HotelUtils.isActionAvailable(activity)) {
            HotelUtils.performTextAction(activity, text);
            PopupWindowUtils.dismissPopup(activity, window);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
