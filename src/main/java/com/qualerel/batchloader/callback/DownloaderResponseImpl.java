/*
 * Implements DownloaderResponse by packing each event into a new DownloaderObj with its status
 * code and forwarding it to DownloaderHandler for delivery on the handler's thread. Progress
 * events are throttled by the configured interval, and every other event is forwarded each time.
 */
package com.qualerel.batchloader.callback;

import com.qualerel.batchloader.LoaderConfig;
import com.qualerel.batchloader.download.DownloaderResponse;
import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

public class DownloaderResponseImpl implements DownloaderResponse {
    private final DownloaderHandler handler;
    private final LoaderConfig config;
    /**
     * Starts at construction time, so the first progress event is also held back until one
     * interval has passed since this object was created.
     */
    private long lastReportTime;// 上次回调进度的时间

    public DownloaderResponseImpl(DownloaderHandler handler, LoaderConfig config) {
        this.handler = handler;
        this.config = config;
        this.lastReportTime = System.currentTimeMillis();
    }

    @Override
    public void onConnected(String url, long elapsedTime, long totalLength, boolean rangeSupported, HttpURLConnection connection) {
        // A fresh object per event is needed because the handler reads it later on another thread;
        // a shared one could be overwritten by a later event before delivery.
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(768);
        obj.setUrl(url);
        obj.setElapsedTime(elapsedTime);
        obj.setTotalLength(totalLength);
        obj.setRangeSupported(rangeSupported);
        obj.setConnection(connection);

        handler.dispatchStatus(obj);
    }

    @Override
    public void onConnecting(String url) {
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(512);
        obj.setUrl(url);
        handler.dispatchStatus(obj);
    }


    @Override
    public void onStart(String url) {
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(256);
        obj.setUrl(url);

        handler.dispatchStatus(obj);
    }

    @Override
    public void onCancel(String url) {
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(1792);
        obj.setUrl(url);

        handler.dispatchStatus(obj);
    }

    /**
     * 回调下载进度
     * 如果距离上次回调时间小于设定值，停止本次回调
     *
     * @param downloadedBytes 已下载大小
     * @param totalLength     总大小
     */
    @Override
    public void onProgress(String url, long downloadedBytes, long totalLength, int progress) {
        // Example with an interval of 500: last report at 1000 and now 1400 gives a gap of 400,
        // not above 500, so the event is dropped. At 1600 the gap is 600, so the event is
        // dispatched and lastReportTime becomes 1600. A gap exactly equal to the interval is also
        // dropped.
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastReportTime > config.getProgressInterval()) {
            DownloaderObj obj = new DownloaderObj();

            obj.setStatus(1024);
            obj.setUrl(url);
            obj.setDownloadedBytes(downloadedBytes);
            obj.setTotalLength(totalLength);
            obj.setProgress(progress);

            handler.dispatchStatus(obj);

            // Updated only when an event is sent, so dropped events do not push the next report
            // further out.
            lastReportTime = currentTime;
        }
    }

    @Override
    public void onFinished(String url, String filePath) {
        DownloaderObj obj = new DownloaderObj();

        obj.setStatus(1280);
        obj.setUrl(url);
        obj.setFilePath(filePath);

        handler.dispatchStatus(obj);
    }

    @Override
    public void onPaused(String url) {
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(1536);
        obj.setUrl(url);

        handler.dispatchStatus(obj);
    }

    @Override
    public void onError(String url, DownloadException exception) {
        DownloaderObj obj = new DownloaderObj();
        obj.setStatus(2048);
        obj.setUrl(url);
        obj.setException(exception);

        handler.dispatchStatus(obj);
    }
}
