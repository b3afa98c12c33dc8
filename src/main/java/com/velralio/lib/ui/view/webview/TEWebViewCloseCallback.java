package com.velralio.lib.ui.view.webview;

public interface TEWebViewCloseCallback {

    void onClose(String callback);
}
