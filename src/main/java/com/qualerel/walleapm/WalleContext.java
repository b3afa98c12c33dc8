/*
 * Holds the application Context in a static field set by init, plus a lazily created singleton
 * that carries a location support object, an enabled flag that starts false, and a network manager
 * that defaults to ElongNetManager's instance on first request.
 */
package com.qualerel.walleapm;

import android.app.Application;
import android.content.Context;

import com.qualerel.walleapm.harvest.INetManager;
import com.qualerel.walleapm.harvest.elongimpl.ElongNetManager;
import com.qualerel.walleapm.support.LocationSupport;

/**
 * 环境配置入口类
 */
public class WalleContext {
    /**
     * Stays null until init is called, so getAppContext returns null before then.
     */
    private static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static WalleContext instance;

    /**
     * Synchronized so concurrent first callers all get the same instance.
     */
    public static synchronized WalleContext getInstance() {
        if (null == instance) {
            instance = new WalleContext();
        }
        return instance;
    }

    private LocationSupport locationSupport;
    private INetManager netManager;
    private boolean enabled = false;

    public LocationSupport getLocationSupport() {
        return locationSupport;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Synchronized lazy default; there is no setter, so the manager is always
     * ElongNetManager.getInstance().
     */
    public synchronized INetManager getNetManager() {
        if (null == netManager) {
            netManager = ElongNetManager.getInstance();
        }
        return netManager;
    }

    public void setLocationSupport(LocationSupport support) {
        this.locationSupport = support;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
