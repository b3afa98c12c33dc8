package com.velralio.lib.ui.view.webview.interfacejump;

import com.velralio.lib.ui.view.webview.TEJsCallback;

public interface TEWebViewHotelMap {

    void jumpToHotelMap(TEJsCallback callback, String config);
}
