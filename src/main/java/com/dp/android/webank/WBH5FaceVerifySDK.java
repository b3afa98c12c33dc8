package com.dp.android.webank;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets a WebView up for the H5 face verification pages (WeBank): script, storage, file access and
 * media that plays without a tap, which those pages need to open the camera and show its video.
 */
public class WBH5FaceVerifySDK {

    private static WBH5FaceVerifySDK instance;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    public void configureWebView(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
