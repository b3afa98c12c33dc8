/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): the callbacks of a download task, called on the main thread. */
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {
    public FileDownloadListener() {
    }

    /** Queued, waiting to start. */
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected void started(BaseDownloadTask task) {
    }

    /** Connected to the server; totalBytes is -1 when the length is not known. */
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** The file is complete, just before completed(). */
    protected void blockComplete(BaseDownloadTask task) throws Throwable {
    }

    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    /** The same task is already downloading. */
    protected abstract void warn(BaseDownloadTask task);
}
