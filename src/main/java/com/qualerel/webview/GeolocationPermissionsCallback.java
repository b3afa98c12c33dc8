package com.qualerel.webview;

import android.webkit.GeolocationPermissions;

/**
 * The app WebView's answer to a page asking for the location, passed to the system WebView's
 * callback.
 */
public class GeolocationPermissionsCallback {

    private final GeolocationPermissions.Callback callback;

    public GeolocationPermissionsCallback(GeolocationPermissions.Callback callback) {
        this.callback = callback;
    }

    public void invoke(String origin, boolean allow, boolean retain) {
        if (callback != null) {
            callback.invoke(origin, allow, retain);
        }
    }
}
