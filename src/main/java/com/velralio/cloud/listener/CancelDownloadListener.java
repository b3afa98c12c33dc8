package com.velralio.cloud.listener;

/**
 * Told whether cancelling a download worked.
 */
public interface CancelDownloadListener {
    void onCancelResult(String md5, boolean isSucceed);
}
