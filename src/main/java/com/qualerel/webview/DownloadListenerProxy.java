/*
 * Adapts the package's own DownloadListener to the platform listener interface, forwarding every
 * download-start argument unchanged.
 */
package com.qualerel.webview;

public class DownloadListenerProxy implements android.webkit.DownloadListener {

    DownloadListener listener;

    public DownloadListenerProxy(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        listener.onDownloadStart(s,s1,s2,s3,l);
    }
}
