/*
 * Process-wide singleton that fans network changes out to registered watchers. onNetworkChanged
 * first reports connected or disconnected. Then, if the network is available, it reports the
 * network type and clears the DNS service cache. Watchers live in a CopyOnWriteArrayList, so one
 * can be added while a notification is iterating; a pass already running does not see it.
 */
package com.velralio.framework.net.util;

import android.net.NetworkInfo;

import com.velralio.base.service.DnsService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateDispatcher {

    private static NetworkStateDispatcher instance;

    /**
     * addWatcher refuses null and any watcher already present by equals.
     */
    private List<NetworkStateWatcher> watchers = new CopyOnWriteArrayList<>();

    private NetworkStateDispatcher() {

    }

    public static synchronized NetworkStateDispatcher getInstance() {
        if (instance == null) {
            instance = new NetworkStateDispatcher();
        }
        return instance;
    }

    private void notifyConnected(NetworkInfo networkInfo) {
        for (NetworkStateWatcher watcher : watchers) {
            if (watcher != null) {
                watcher.onNetworkAvailable(networkInfo);
            }
        }
    }

    private void notifyDisconnected() {
        for (NetworkStateWatcher watcher : watchers) {
            if (watcher != null) {
                watcher.onNetworkUnAvailable();
            }
        }
    }

    public void onNetworkChanged(NetworkInfo networkInfo) {
        // A null info or any state other than CONNECTED, such as CONNECTING, counts as
        // disconnected.
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            notifyConnected(networkInfo);
        } else {
            notifyDisconnected();
        }
        // This check is independent of the first branch, so an available but unconnected network
        // gets both onNetworkUnAvailable and onNetworkTypeChanged. The type is sent on every call,
        // not only when it differs from the last one.
        if (networkInfo != null && networkInfo.isAvailable()) {
            int type = networkInfo.getType();
            notifyTypeChanged(networkInfo, type);
        }
    }

    /**
     * The DNS cache is cleared after the watchers run, even when there are none.
     */
    private void notifyTypeChanged(NetworkInfo networkInfo, int type) {
        for (NetworkStateWatcher watcher : watchers) {
            if (watcher != null) {
                watcher.onNetworkTypeChanged(networkInfo, type);
            }
        }
        // 网络类型变化后通知DNS服务
        DnsService.getDnsService().clearCache();
    }

    public void addWatcher(NetworkStateWatcher watcher) {
        if (watcher != null && !watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public interface NetworkStateWatcher {
        void onNetworkAvailable(NetworkInfo networkInfo);

        void onNetworkUnAvailable();

        void onNetworkTypeChanged(NetworkInfo networkInfo, int type);
    }

}
