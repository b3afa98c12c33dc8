package com.qualerel.batchloader;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

/**
 * Status of one download, delivered by DownloaderHandler on its handler's thread.
 */
public interface LoaderListener {

    void onStart(String url);

    void onConnecting(String url);

    void onConnected(String url, long elapsedTime, long totalLength, boolean rangeSupported, HttpURLConnection connection);

    void onProgress(String url, long downloadedBytes, long totalLength, int progress);

    void onFinished(String url, String filePath);

    void onPaused(String url);

    void onCancel(String url);

    void onError(String url, DownloadException e);
}
