package com.qualerel.webview;

import android.net.Uri;
import android.view.View;

public class WebChromeClient {

    public View getVideoLoadingView() {
        return null;
    }


    /**
     * Called when a request to access a specified origin's current
     * location is made. By default access is allowed and the setting is not retained.
     *
     * @param origin   the URI scheme and host (if applicable) of the origin for
     *                 which the new API state is being queried
     * @param callback the Callback used to set the permission state for the origin.
     */
    public void showGeolocationPrompt(String origin, GeolocationPermissionsCallback callback) {
        callback.invoke(origin, true, false);
    }
    /**
     * Notify the host application to hide the custom View.
     */
    public void hideCustomView() {

    }
    /**
     * Notify the host application of a change in the current
     * progress level.
     * @param view The WebView that initiated the callback.
     * @param newProgress The current progress in the range 0 to 100.
     */
    public void reportProgress(WebView view, int newProgress) {

    }

    /**
     * Notify the host application of a change in the document title.
     * @param view The WebView that initiated the callback.
     * @param title the title of the document
     */
    public void reportTitle(WebView view, String title) {

    }

    /**
     * Tell the client to show a file chooser. This is called to process a
     * request to upload a file, as requested by an HTML file tag.
     *
     * @param webView the WebView instance that is initiating the request to display a file
     *                chooser
     * @return {@code true} if app will start file chooser dialog itself and will invoke the
     * {@code filePathCallback} with the result, or {@code false} if {@code null}
     * value should be immediately passed into {@code filePathCallback} to let
     * WebView know to cancel the request to upload a file
     */
    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                   FileChooserParamsWrapper fileChooserParamsWrapper) {
        return false;
    }
    /**
     * Notify the host application that the current page would like to show
     * a custom View in a particular orientation.
     *
     * @param orientation the desired orientation of the custom View, one of
     *                    {@code ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED}
     *                    {@code ActivityInfo.SCREEN_ORIENTATION_PORTRAIT}
     *                    or {@code ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE}
     */
    public void showCustomViewOriented(View view, int orientation,
                               CustomViewCallback callback) {

    }
    public void showCustomView(View view,CustomViewCallback callback) {

    }
}
