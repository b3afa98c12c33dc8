/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): a download task: where from, where to, how, and its listener. */
package com.liulishuo.filedownloader;

public interface BaseDownloadTask {
    BaseDownloadTask setPath(String path, boolean pathAsDirectory);

    BaseDownloadTask setListener(FileDownloadListener listener);

    BaseDownloadTask setCallbackProgressTimes(int callbackProgressCount);

    BaseDownloadTask setForceReDownload(boolean isForceReDownload);

    BaseDownloadTask setWifiRequired(boolean isWifiRequired);

    BaseDownloadTask setAutoRetryTimes(int autoRetryTimes);

    /** Whether the task has been started before; such a task must be reused before it starts again. */
    boolean isUsing();

    /** Makes a finished, failed or paused task startable again; false while it still runs. */
    boolean reuse();

    int start();

    boolean pause();

    String getUrl();

    String getPath();

    String getTargetFilePath();
}
