/*
 * Sets the WebView cache mode from a wm_cache marker in the URL, and falls back to
 * WebSettingsUtils' network-based mode when no marker matches.
 */
package com.qualerel.webviewhelper;

import com.qualerel.webview.WebSettings;
import com.qualerel.webview.WebView;

public class WebModeHandler {

    /**
     * url must be non-null, since contains is called on it directly.
     */
    public static void applyCacheMode(WebView webView, String url) {

        WebSettings settings = webView.getSettings();
        boolean isOverrideCache = false;
        //url中的wm_cache参数指定缓存模式，未指定时按网络状态设置
        if (url.contains("wm_cache=1")) {
            // Markers are tested as substrings in the order 1, 0, 2, 3, so wm_cache=10 also
            // matches the first test.
            isOverrideCache = true;
            settings.setCacheMode(2);
        }
        else if (url.contains("wm_cache=0")) {
            isOverrideCache = true;
            settings.setCacheMode(-1);
        }
        else if (url.contains("wm_cache=2")) {
            isOverrideCache = true;
            settings.setCacheMode(1);
        }

        else if (url.contains("wm_cache=3")) {
            isOverrideCache = true;
            settings.setCacheMode(3);
        }

        if (!isOverrideCache) {
            WebSettingsUtils.applyNetworkCacheMode(settings, webView.getContext());
        }
    }
}
