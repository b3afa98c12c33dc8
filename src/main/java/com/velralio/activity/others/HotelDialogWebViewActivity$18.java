/*
 * Click listener that loads its stored url into the activity's webView.
 */
package com.velralio.activity.others;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelDialogWebViewActivity$18 implements View.OnClickListener {
    String url;
    HotelDialogWebViewActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Loads in the same WebView rather than a new activity, so the current page stays in its
        // back history.
        this.activity.webView.loadUrl(this.url);
        NBSActionInstrumentation.onClickEventExit();
    }
}
