/*
 * Click listener that opens a new HotelDialogWebViewActivity for its stored title and url.
 */
package com.velralio.activity.others;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotelDialogWebViewActivity$11 implements View.OnClickListener {
    /**
     * These are read at click time and copied into the "title" and "url" extras, so values
     * assigned after construction are still used.
     */
    String title;
    String url;
    HotelDialogWebViewActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(this.activity, HotelDialogWebViewActivity.class);
        intent.putExtra("title", this.title);
        intent.putExtra("url", this.url);
        this.activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
