/*
 * Holds the platform file-chooser parameters and exposes only their accept types; getAcceptTypes
 * is marked for API 21, where that platform class exists.
 */
package com.qualerel.webview;

import android.annotation.TargetApi;

public class FileChooserParamsWrapper {


    private android.webkit.WebChromeClient.FileChooserParams params;

    public FileChooserParamsWrapper(android.webkit.WebChromeClient.FileChooserParams params) {
        this.params = params;
    }

    @TargetApi(21)
    public String[] getAcceptTypes() {
       return params.getAcceptTypes();
    }
}
