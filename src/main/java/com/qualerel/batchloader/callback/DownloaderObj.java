/*
 * Carries one status event from the download threads to DownloaderHandler. Each instance is filled
 * for a single status and read on the handler thread. Fields that status does not use keep their
 * defaults, so a progress event has a null file path and a finished event has zero downloaded
 * bytes.
 */
package com.qualerel.batchloader.callback;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

/**
 * DownloaderResponse 需要传递的信息被封装为该类型的对象
 */
public class DownloaderObj {
    private String url;
    /**
     * Status code that DownloaderHandler switches on; it decides which of the other fields are
     * meaningful.
     */
    private int status;
    private long downloadedBytes;
    private long totalLength;
    private String filePath;
    private long elapsedTime;
    private boolean rangeSupported;
    /**
     * Whole-number percentage, set only for progress events.
     */
    private int progress;
    /**
     * Set only for error events.
     */
    private DownloadException exception;

    /**
     * Set only for the connected event and handed unchanged to the listener's onConnected.
     */
    private HttpURLConnection connection;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }


    public long getTotalLength() {
        return totalLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public boolean isRangeSupported() {
        return rangeSupported;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public DownloadException getException() {
        return exception;
    }

    public void setRangeSupported(boolean rangeSupported) {
        this.rangeSupported = rangeSupported;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }
}
