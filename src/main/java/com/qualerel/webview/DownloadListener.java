package com.qualerel.webview;

/**
 * The app WebView's download listener (DownloadListenerProxy hands the system WebView's calls on).
 */
public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
