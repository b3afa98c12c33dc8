/*
 * Receives the outcome of the connection probe: connected with length and range support, or error,
 * pause or cancel, plus a connecting notice.
 */
package com.qualerel.batchloader.connect;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

public interface ConnectListener {
    void onConnected(long readElapsedTime, long contentLength, boolean rangeSupported, HttpURLConnection connection);

    void onError(DownloadException e);

    void onPaused();

    void onCancel();

    void onConnecting();
}
