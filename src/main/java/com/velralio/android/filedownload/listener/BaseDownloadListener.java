/*
 * Defines the callbacks that TEDownloadTask forwards from the library's download events; every
 * final outcome, including success, errors and the RUNNING warning, arrives through onComplete
 * with a TEDownloadCompleteType.
 */
package com.velralio.android.filedownload.listener;

import com.velralio.android.filedownload.TEDownloadTask;

public abstract class BaseDownloadListener {

    public abstract void onStarted(TEDownloadTask task);

    public abstract void onConnected(TEDownloadTask task, int totalBytes, int soFarBytes);

    public abstract void onProgress(TEDownloadTask task, int totalBytes, int soFarBytes);

    public abstract void onRetry(TEDownloadTask task, int maxRetryTimes, int soFarBytes, Throwable e);

    public abstract void onComplete(TEDownloadTask task, TEDownloadCompleteType completeType, Throwable e);

    public abstract void onWaiting(TEDownloadTask task);

    public abstract void onPaused(TEDownloadTask task, int totalBytes, int soFarBytes);
}
