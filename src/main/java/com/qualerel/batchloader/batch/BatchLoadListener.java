package com.qualerel.batchloader.batch;

import com.qualerel.batchloader.error.DownloadException;

/**
 * Outcome of each batch task, called on the task's executor thread.
 */
public interface BatchLoadListener {

    void onTaskProgress(int id, long downloadedBytes, long totalLength);

    void onTaskFinished(int id);

    void onTaskPaused(int id);

    void onTaskCancelled(int id);

    void onTaskFailed(int id, DownloadException e);
}
