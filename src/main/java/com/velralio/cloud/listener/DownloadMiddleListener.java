package com.velralio.cloud.listener;

/**
 * Told a plugin download's progress (percent) and its end: the installed file, the plugin and whether it worked.
 */
public interface DownloadMiddleListener {
    void onProgress(int progress);

    void onDownloadComplete(String fileIdentifier, String md5, boolean isSucceed);
}
