package com.qualerel.batchloader;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

/**
 * A LoaderListener whose callers override only what they need: start, connect, completion,
 * cancel and failure (pause counts as a cancel, since nothing resumes it).
 */
public abstract class LoaderCallback implements LoaderListener {
    public void onStarted(String url) {
    }

    public void onConnected(String url, long position, long contentLength, boolean isChunked, HttpURLConnection connHandle) {
    }

    public void onCompleted(String url, String localPath) {
    }

    public void onCanceled(String url) {
    }

    public void onFailed(String url, DownloadException ex) {
    }

    @Override
    public final void onStart(String url) {
        onStarted(url);
    }

    @Override
    public void onConnecting(String url) {
    }

    @Override
    public void onProgress(String url, long downloadedBytes, long totalLength, int progress) {
    }

    @Override
    public final void onFinished(String url, String filePath) {
        onCompleted(url, filePath);
    }

    @Override
    public final void onPaused(String url) {
        onCanceled(url);
    }

    @Override
    public final void onCancel(String url) {
        onCanceled(url);
    }

    @Override
    public final void onError(String url, DownloadException e) {
        onFailed(url, e);
    }
}
