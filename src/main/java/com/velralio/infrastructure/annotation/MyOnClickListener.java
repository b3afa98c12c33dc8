/*
 * Wraps a click listener so that a click arriving less than 500 ms after the last accepted one is
 * dropped. Instrumentation enter and exit calls bracket every click, whether dropped or passed on.
 */
package com.velralio.infrastructure.annotation;

import android.os.SystemClock;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 该自定义类，用于忽略快速重复点击
 */
@NBSInstrumented
public class MyOnClickListener implements View.OnClickListener {

    private final View.OnClickListener delegate;
    /**
     * Elapsed-realtime of the last accepted click, starting at 0. Dropped clicks do not update it,
     * so clicks at 1000, 1300 and 1600 ms are passed, dropped and passed.
     */
    private long lastClickTime;

    /**
     * With no delegate, clicks are only debounced and timed; nothing is forwarded.
     */
    public MyOnClickListener() {
        delegate = null;
    }

    public MyOnClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        long now = SystemClock.elapsedRealtime();
        final long MIN_CLICK_INTERVAL = 500;
        // 两次点击间隔小于500毫秒时忽略本次点击
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        lastClickTime = now;
        if (delegate != null) {
            delegate.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
