package com.qualerel.batchloader;

import com.qualerel.batchloader.error.DownloadException;

import java.net.HttpURLConnection;

public abstract class LoaderCallback {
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
}
