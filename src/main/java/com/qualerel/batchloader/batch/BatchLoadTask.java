package com.qualerel.batchloader.batch;

/**
 * One batch download run on the loader's executor. getStatus gives the DownloadStatus code:
 * 1024 from creation until the task ends, then 1280 finished or 2048 failed.
 */
public interface BatchLoadTask extends Runnable {

    int getStatus();
}
