package com.velralio.cloud.listener;

/**
 * Told once per handled cloud response that the plugin and command records may have changed.
 */
public interface CloudDataChangeListener {

    void onDataChange();
}
