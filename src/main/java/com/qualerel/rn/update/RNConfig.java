/*
 * Process-wide singleton holding the update module's settings: application context, environment,
 * debug flag, app key, service factory, current bundle path, string extras and JS load listeners.
 * Until init runs, getContext, getAppKey and getServiceFactory return null, and environment stays
 * -1. The four-argument init passes a new default ServiceFactory to the five-argument one.
 * notifyJSLoaded hands one bundle sort map to every registered listener.
 */
package com.qualerel.rn.update;

import android.content.Context;

import com.qualerel.rn.update.component.IJSLoadListener;
import com.qualerel.rn.update.entity.services.ServiceFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RNConfig {
    /**
     * Empty until setBundlePath runs; BaseReactNativeHost treats any path that is not an existing
     * file as no bundle.
     */
    private String bundlePath = "";
    private Context appContext;
    private IQueueResultCallBack queueResultCallBack;
    private ServiceFactory serviceFactory;
    /**
     * Single gets and puts are synchronized. replaceExtras runs clear and putAll as two separate
     * steps, so a reader between them can see the map empty.
     */
    private final Map<String, String> extras = Collections.synchronizedMap(new HashMap<String, String>());
    private boolean debugMode;
    private String appKey;

    /**
     * Plain HashSet: adding the same listener twice keeps one copy, call order is unspecified, and
     * access is not synchronized.
     */
    private final Set<IJSLoadListener> jsLoadListeners = new HashSet<>();
    public int environment = -1;
    public int preloadInstanceCount = -1;

    /**
     * The holder idiom creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static final RNConfig instance = new RNConfig();
    }

    public static RNConfig getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context app, int environment, boolean debugMode, String appKey) {
        init(app, environment, debugMode, appKey, new ServiceFactory());
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public Context getContext() {
        return appContext;
    }


    public IQueueResultCallBack getQueueResultCallBack() {
        return this.queueResultCallBack;
    }

    public ServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void init(Context context, int environment, boolean debugMode, String appKey, ServiceFactory serviceFactory) {
        // Stores only the application context, so an Activity passed in is not retained.
        appContext = context.getApplicationContext();
        this.debugMode = debugMode;
        this.appKey = appKey;
        this.environment = environment;
        this.serviceFactory = serviceFactory;
    }

    public void replaceExtras(Map extras) {
        this.extras.clear();
        this.extras.putAll(extras);
    }

    public void removeJSLoadListener(IJSLoadListener listener) {
        jsLoadListeners.remove(listener);
    }

    public String getAppKey() {
        return appKey;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public void notifyJSLoaded(Map bundleKeySort) {
        for (IJSLoadListener jsLoadListener : jsLoadListeners) {
            jsLoadListener.onJSLoaded(bundleKeySort);
        }
    }

    public void addJSLoadListener(IJSLoadListener listener) {
        jsLoadListeners.add(listener);
    }

    public void setQueueResultCallBack(IQueueResultCallBack queueResultCallBack) {
        this.queueResultCallBack=queueResultCallBack;
    }
}
