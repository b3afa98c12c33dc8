/*
 * Picks cache mode -1 when NetUtils reports a network and 1 otherwise; WebModeHandler uses it as
 * its fallback.
 */
package com.qualerel.webviewhelper;

import android.content.Context;

import com.velralio.utils.NetUtils;
import com.qualerel.webview.WebSettings;

public final class WebSettingsUtils {

    /**
     * 根据当前网络状态设置缓存模式
     */
    public static void applyNetworkCacheMode(final WebSettings settings, final Context context) {

        int targetCacheMode = NetUtils.isNetworkAvailable(
                context) ? -1 : 1;
        int currentCacheMode = settings.getCacheMode();

        // Writes only on a change, so repeated calls with an unchanged network leave the settings
        // untouched.
        if (currentCacheMode != targetCacheMode) {
            settings.setCacheMode(targetCacheMode);
        }
    }

}
