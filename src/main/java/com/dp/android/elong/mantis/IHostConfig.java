package com.dp.android.elong.mantis;

/**
 * Host values a plugin may read through HostConfig.
 */
public interface IHostConfig {

    String getAPIKey();

    String getCountlyRootText();

    void setCountlyRootText(String countlyRootText);

    String getWechatKey();

    boolean isDebugOn();

    int getIndexContainerId();
}
