package com.velralio.lib.ui.view.webview.interfacejump;

import com.velralio.lib.ui.view.webview.TEJsCallback;

public interface TEWebViewLogin {

    void jumpToLogin(TEJsCallback callback);
}
