/*
 * Forwards download progress and completion to an optional StartDownloadListener. On success it
 * has the owner update the plugin record and sets the shared cloud manager's flag to send plugin
 * versions.
 */
package com.velralio.cloud.version;

import com.velralio.cloud.listener.DownloadMiddleListener;
import com.velralio.cloud.listener.StartDownloadListener;

class CloudVersionDownloadListener implements DownloadMiddleListener {
    /**
     * Used on every successful completion, so it has to be assigned before one arrives.
     */
    CloudVersionManager owner;
    StartDownloadListener listener;

    @Override
    public void onProgress(int progerss) {
        if (this.listener != null) {
            listener.progressChange(progerss);
        }
    }

    @Override
    public void onDownloadComplete(String result, String pluginName, boolean isSuccess) {
        if (this.listener != null) {
            listener.onDownloadComplete(result, pluginName, isSuccess);
        }
        if (isSuccess) {
            owner.updatePlugin(result, pluginName);
            CloudVersionManager.cloudManager.setNeedSendPluginVersion(true);
        }
    }
}
