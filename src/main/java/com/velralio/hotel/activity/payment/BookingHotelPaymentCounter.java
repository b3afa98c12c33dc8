/*
 * Routed payment-counter screen for hotel bookings that sets the business type to 1040 and
 * otherwise defers to its parent, wrapping each lifecycle callback in performance-monitoring calls
 * around the superclass call.
 */
package com.velralio.hotel.activity.payment;

import android.os.Bundle;
import android.view.KeyEvent;

import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@RouteNode(path = "/BookingHotelPaymentCounter")
@NBSInstrumented
public class BookingHotelPaymentCounter extends BookingHotelPaymentCounterImpl {


    @Override
    protected void setBizType() {
        // The value is set through the setBizType hook rather than a constructor, so the parent
        // decides when it is read. The value 1040 is the only behaviour this class adds beyond the
        // monitoring hooks.
        BookingHotelPaymentCounter.this.bizType = 1040;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BookingHotelPaymentCounter.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the parent's whole setup falls inside the
        // span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(BookingHotelPaymentCounter.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BookingHotelPaymentCounter.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BookingHotelPaymentCounter.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Only a stopped notification is sent here. Unlike the other callbacks, no end marker
        // follows super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(BookingHotelPaymentCounter.class.getName());
        super.onStop();
    }
}
