/*
 * Supplies empty bodies for the connected, retry, waiting and paused callbacks, so subclasses only
 * need to implement onStarted, onProgress and onComplete.
 */
package com.velralio.android.filedownload.listener;

import com.velralio.android.filedownload.TEDownloadTask;

public abstract class TEDownloadListener extends BaseDownloadListener {
    @Override
    public void onConnected(TEDownloadTask task, int totalBytes, int soFarBytes) {

    }

    @Override
    public void onRetry(TEDownloadTask task, int maxRetryTimes, int soFarBytes, Throwable e) {

    }

    @Override
    public void onWaiting(TEDownloadTask task) {

    }

    @Override
    public void onPaused(TEDownloadTask task, int totalBytes, int soFarBytes) {

    }
}
