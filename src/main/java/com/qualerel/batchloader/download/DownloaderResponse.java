/*
 * Download lifecycle events keyed by URL, implemented by DownloaderResponseImpl, which forwards
 * each event to the handler thread.
 */
package com.qualerel.batchloader.download;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

public interface DownloaderResponse {

    void onConnected(String url, long elapsedTime, long totalLength, boolean rangeSupported, HttpURLConnection connection);

    void onConnecting(String url);

    void onPaused(String url);

    void onCancel(String url);

    void onError(String url, DownloadException e);

    void onStart(String url);

    void onFinished(String url, String filePath);

    void onProgress(String url, long doneLen, long totalLength, int progress);

    // 下载任务结束（完成、暂停、取消或出错）时回调
    interface IOver {
        /**
         * Called with the URL when a download ends, before the listener hears the ending event.
         */
        void onOver(String url);
    }
}
