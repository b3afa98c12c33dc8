/*
 * Wraps a platform WebSettings and forwards the JavaScript, cache-mode and safe-browsing settings
 * to it. It also declares layout, render-priority and zoom-density enums that use platform option
 * names.
 */
package com.qualerel.webview;

import android.os.Build;

public class WebSettings {

    android.webkit.WebSettings webSettings;



    public WebSettings(android.webkit.WebSettings webSettings) {

        this.webSettings = webSettings;
    }


    public void setJavaScriptEnabled(boolean enabled) {
        webSettings.setJavaScriptEnabled(enabled);
    }

    public void setSafeBrowsingEnabled(boolean enable) {
        // Safe-browsing settings exist only from API 26 (O); on older releases this call does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(enable);
        }
    }

    public void setCacheMode(int cacheMode) {
        webSettings.setCacheMode(cacheMode);
    }

    public int getCacheMode() {
        return   webSettings.getCacheMode();
    }

    public static enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS,
        TEXT_AUTOSIZING;

        private LayoutAlgorithm() {
        }
    }

    public static enum RenderPriority {
        NORMAL,
        HIGH,
        LOW;

        private RenderPriority() {
        }
    }

    public static enum ZoomDensity {
        /**
         * Each density carries a value: 150 for FAR, 100 for MEDIUM and 75 for CLOSE.
         */
        FAR(150),
        MEDIUM(100),
        CLOSE(75);

        int value;
        private ZoomDensity(int value) {
            this.value = value;
        }
    }




}
