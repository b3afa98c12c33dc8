/*
 * Runnable that hands its stored url to jsInterface.handleUrl when run.
 */
package com.velralio.activity.others;

class JsInterfaceRunnable implements Runnable{
    WebViewActivity.JSInterface jsInterface;
    String url;
    @Override
    public void run() {
        jsInterface.handleUrl(url);
    }
}
