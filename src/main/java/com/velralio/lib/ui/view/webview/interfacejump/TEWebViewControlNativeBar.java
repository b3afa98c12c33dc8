package com.velralio.lib.ui.view.webview.interfacejump;

public interface TEWebViewControlNativeBar {

    void hideNativeBar();

    void showNativeBar();
}
