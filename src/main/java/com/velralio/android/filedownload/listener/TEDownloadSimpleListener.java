/*
 * Gives every BaseDownloadListener callback an empty body and splits onComplete into onSuccess,
 * onRunning and onError, so a subclass overrides only the outcomes it cares about.
 */
package com.velralio.android.filedownload.listener;

import com.velralio.android.filedownload.TEDownloadTask;

public abstract class TEDownloadSimpleListener extends BaseDownloadListener {

    public void onSuccess(TEDownloadTask task) {

    }

    @Override
    public void onConnected(TEDownloadTask task, int totalBytes, int soFarBytes) {

    }

    @Override
    public void onProgress(TEDownloadTask task, int totalBytes, int soFarBytes) {

    }

    @Override
    public void onRetry(TEDownloadTask task, int maxRetryTimes, int soFarBytes, Throwable e) {

    }

    @Override
    public void onComplete(TEDownloadTask task, TEDownloadCompleteType completeType, Throwable e) {
        // SUCCESS goes to onSuccess and RUNNING goes to onRunning; every other type, such as
        // ERROR_MD5 or FAILED, goes to onError along with its throwable, which may be null.
        if (completeType == TEDownloadCompleteType.SUCCESS) {
            onSuccess(task);
        } else {
            if (completeType == TEDownloadCompleteType.RUNNING) {
                onRunning(task);
            } else {
                onError(task, completeType, e);
            }
        }
    }

    public void onError(TEDownloadTask task, TEDownloadCompleteType completeType, Throwable e) {

    }

    @Override
    public void onStarted(TEDownloadTask task) {

    }

    @Override
    public void onWaiting(TEDownloadTask task) {

    }

    @Override
    public void onPaused(TEDownloadTask task, int totalBytes, int soFarBytes) {

    }

    public void onRunning(TEDownloadTask task) {

    }
}
