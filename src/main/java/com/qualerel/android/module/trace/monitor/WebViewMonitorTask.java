/*
 * TimerTask that, when run, starts a WebViewMonitor blank check for its url with type "onStart".
 */
package com.qualerel.android.module.trace.monitor;

import android.view.View;

import java.util.TimerTask;

final class WebViewMonitorTask extends TimerTask {

    View view;

    String url;

    @Override
    public void run() {
        WebViewMonitor.detectBlank(view, url, "", "onStart");
    }
}
