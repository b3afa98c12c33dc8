/*
 * Receives a result string from a native screen the bridge opens.
 */
package com.velralio.lib.ui.view.webview;

public interface TEJsCallback {

    /**
     * 将结果返回给JS
     */
    public void onResult(String result);
}
