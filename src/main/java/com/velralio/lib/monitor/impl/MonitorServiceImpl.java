/*
 * Implements IMonitorService by forwarding each call. setLogLevel and logBundle go to one
 * BundleUpdateClient held in a field, with setLogLevel passing its level to finishUpdate.
 * logException hands its four arguments unchanged to the static CrashClient.report.
 */
package com.velralio.lib.monitor.impl;

import android.os.Bundle;

import com.velralio.base.interfaces.IMonitorService;
import com.velralio.monitor.modules.bundle.BundleUpdateClient;
import com.velralio.monitor.modules.crash.CrashClient;

public class MonitorServiceImpl implements IMonitorService{

    private BundleUpdateClient bundleUpdateClient;

    /**
     * Creates the client on first use and returns that same instance on later calls.
     */
    private BundleUpdateClient getBundleUpdateClient(){
        if (bundleUpdateClient == null){
            bundleUpdateClient = new BundleUpdateClient();
        }
        return bundleUpdateClient;
    }

    @Override
    public void setLogLevel(int logLevel) {
        getBundleUpdateClient().finishUpdate(logLevel);
    }

    @Override
    public void logBundle(Bundle bundle) {
        getBundleUpdateClient().fillFromBundle(bundle);
    }

    @Override
    public void logException(String tag, String msg, String categoryName, Exception e) {
        CrashClient.report(tag, msg, categoryName, e);
    }
}
