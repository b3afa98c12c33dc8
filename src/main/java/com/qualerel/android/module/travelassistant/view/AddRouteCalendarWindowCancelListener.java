/*
 * Handles the cancel button of the add-route calendar window: it records a tracking event for the
 * activity, tells the window's listener about the cancellation if one is set, then dismisses the
 * week calendar window when it exists.
 */
package com.qualerel.android.module.travelassistant.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.track.Track;

@NBSInstrumented
class AddRouteCalendarWindowCancelListener implements View.OnClickListener {
    AddRouteCalendarWindow calendarWindow;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Track.getInstance(calendarWindow.activity).trackActivity(calendarWindow.activity, "a_1537", "quxiao");

        if (calendarWindow.listener != null) {
            calendarWindow.listener.onCancel();
        }
        if (calendarWindow.weekCalendarWindow != null) {
            calendarWindow.weekCalendarWindow.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
