/*
 * Bundles the settings the analytics wrapper needs: the Android context, app name, server URL, app
 * key, a debug flag, a client type, and the ICountlySupport that supplies login state and biz
 * channel. ElongCountly stores one instance through init and reads the context and support object
 * from it on each show, click or info event.
 */
package com.velralio.mobile.countly.support;

import android.content.Context;

public class CountlyConfig {

    private Context context;
    private String appName;
    private boolean debug;
    private String serverUrl;
    private String countlyKey;
    /**
     * Starts at 3 because the constructor never sets it; only setClientType changes it.
     */
    private int clientType = 3;
    private ICountlySupport countlySurpport;

    public CountlyConfig(Context context, String appName, String serverURL, String countlyKey,
            ICountlySupport surpport) {
        this.setContext(context);
        this.setServerUrl(serverURL);
        this.setCountlyKey(countlyKey);
        this.setAppName(appName);
        // The support object has no setter, so it is fixed at construction; if it is null, every
        // ElongCountly record call fails inside its catch and the event is dropped.
        this.countlySurpport = surpport;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public ICountlySupport getSupport() {
        return countlySurpport;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getCountlyKey() {
        return countlyKey;
    }

    public void setCountlyKey(String countlyKey) {
        this.countlyKey = countlyKey;
    }

    /**
     * 默认为 3
     */
    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
