package com.velralio.cloud.listener;

/**
 * What a page that started a plugin download is told: progress (percent) and the end (file, plugin, success).
 */
public interface StartDownloadListener {
    void progressChange(int progress);

    void onDownloadComplete(String downloadUrl, String zipPath, boolean isSuccess);
}
