/*
 * Routes local broadcasts to receivers declared by loaded plugins. A single HostReceiver is
 * registered with LocalBroadcastManager under a shared IntentFilter that collects the actions of
 * every plugin's receivers. register builds that filter from all platform workers, and
 * updateReceiver adds one item's actions and registers again. Dispatch compares an intent's action
 * with each receiver's filter, and on a match creates the receiver class from the plugin's class
 * loader and calls its onReceive by reflection.
 */
package com.velralio.mobile.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.mobile.plugin.model.EPluginItem;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ReceiverManager {
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static ReceiverManager instance;
    private HostReceiver hostReceiver;

    private IntentFilter intentFilter;

    /**
     * Taken from the platform when the singleton is constructed, so the platform must already hold
     * a context by the first getInstance call.
     */
    private Context context = EPluginLoadPlatform.getInstance().getContext();

    private ReceiverManager() {

    }

    public static ReceiverManager getInstance() {
        if (instance == null) {
            instance = new ReceiverManager();
        }
        return instance;
    }

    /**
     * Builds a new receiver and a new filter on each call.
     */
    public void register() {
        hostReceiver = new HostReceiver();
        intentFilter = new IntentFilter();
        addAllActions(intentFilter);
        LocalBroadcastManager.getInstance(context).registerReceiver(hostReceiver, intentFilter);
    }

    /**
     * Loads and initializes the class named by the ResolveInfo through the plugin's class loader
     * and creates it with the no-argument constructor, so each dispatch uses a new receiver
     * object. Every public method named onReceive is invoked with the plugin's context when it has
     * one, otherwise with the given context. An overload with other parameter types would make
     * invoke throw IllegalArgumentException.
     */
    public void invokeReceiver(Context context, ResolveInfo resolveInfo, Intent intent, EPluginItem epItem) throws Exception {
        Class<?> clz = Class.forName(resolveInfo.activityInfo.name, true, epItem.getClassLoader());
        Object o = clz.newInstance();
        Method[] methods = clz.getMethods();
        for (Method method : methods) {
            String name = method.getName();
            if ("onReceive".equals(name)) {
                if (epItem.getPluginContext() != null) {
                    method.invoke(o, epItem.getPluginContext(), intent);
                } else {
                    method.invoke(o, context, intent);
                }
            }
        }
    }

    /**
     * Creates the receiver and filter if register was never called, then adds the item's receiver
     * actions to the same filter, so actions only accumulate. The finally block registers again
     * even when unregister throws.
     */
    public void updateReceiver(EPluginItem item) {
        if (hostReceiver == null) {
            hostReceiver = new HostReceiver();
        }
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
        }
        if (item == null) {
            return;
        }
        List<ResolveInfo> resolveInfoList = item.getReceivers();
        {
            if (resolveInfoList == null) {
                return;
            }
            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo.filter == null) {
                    continue;
                }
                int actionCount = resolveInfo.filter.countActions();
                for (int j = 0; j < actionCount; j++) {
                    intentFilter.addAction(resolveInfo.filter.getAction(j));
                }
            }
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(hostReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                LocalBroadcastManager.getInstance(context).registerReceiver(hostReceiver, intentFilter);
            }
        }
    }

    /**
     * Collects every action of every receiver filter across all platform workers. Receivers
     * without a filter are skipped, and duplicate actions are added as given.
     */
    private void addAllActions(IntentFilter proxyFilter) {
        //localBroadcast
        Map<String, EPluginLoadPlatform.EPluginPlatformWorker> workerMap = EPluginLoadPlatform.getInstance().getWorkers();
        for (String key : workerMap.keySet()) {
            EPluginLoadPlatform.EPluginPlatformWorker worker = workerMap.get(key);
            List<ResolveInfo> resolveInfoList = worker.getPluginItem().getReceivers();
            if (resolveInfoList == null) {
                continue;
            }
            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo.filter == null) {
                    continue;
                }
                int actionCount = resolveInfo.filter.countActions();
                for (int j = 0; j < actionCount; j++) {
                    proxyFilter.addAction(resolveInfo.filter.getAction(j));
                }
            }
        }
    }

    public void dispatchToPlugins(Context context, Intent intent) {
        Map<String, EPluginLoadPlatform.EPluginPlatformWorker> workerMap = EPluginLoadPlatform.getInstance().getWorkers();
        for (String key : workerMap.keySet()) {
            EPluginLoadPlatform.EPluginPlatformWorker worker = workerMap.get(key);
            dispatchToItem(context, intent, worker.getPluginItem(), key);
        }
    }

    /**
     * Catches errors per receiver, so a failing receiver, or one whose filter is null, only prints
     * a stack trace and the remaining receivers still run.
     */
    public void dispatchToItem(Context context, Intent intent, EPluginItem epItem, String key) {
        List<ResolveInfo> resolveInfoList = epItem.getReceivers();
        if (resolveInfoList != null) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                try {
                    dispatchIfActionMatches(context, resolveInfo, intent, epItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Invokes the receiver once per matching action, so a filter that lists the intent's action
     * twice runs it twice. An intent with a null action throws NullPointerException here.
     */
    public void dispatchIfActionMatches(Context context, ResolveInfo resolveInfo, Intent intent, EPluginItem epItem) throws Exception {
        int actionCount = resolveInfo.filter.countActions();
        for (int j = 0; j < actionCount; j++) {
            if (intent.getAction().equals(resolveInfo.filter.getAction(j))) {
                invokeReceiver(context, resolveInfo, intent, epItem);
            }
        }
    }
}
