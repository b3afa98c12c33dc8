/*
 * Click listener that sends the activity's callbackData to the page through its webapp callback
 * handler, addressed by the plugin and tag names in callbackParams.
 */
package com.velralio.activity.others;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelDialogWebViewActivity$17 implements View.OnClickListener {
    HotelDialogWebViewActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All values are read at click time, so whatever callbackData holds then is sent.
        this.activity.getWebappCallBackHandler().cbToH5(this.activity.callbackParams.CBPluginName, this.activity.callbackParams.CBTagName, this.activity.callbackData, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
