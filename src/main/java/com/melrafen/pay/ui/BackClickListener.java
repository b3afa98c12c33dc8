/*
 * Passes the stored fragment tag to the EntranceActivity's onBackForFragment on click, so one
 * class serves each fragment's back button, inside networkbench click tracing.
 */
package com.melrafen.pay.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BackClickListener implements View.OnClickListener {
    final EntranceActivity activity;
    final String fragmentTag;

    BackClickListener(EntranceActivity activity, String fragmentTag) {
        this.activity = activity;
        this.fragmentTag = fragmentTag;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.onBackForFragment(this.fragmentTag);
        NBSEventTraceEngine.onClickEventExit();
    }
}
