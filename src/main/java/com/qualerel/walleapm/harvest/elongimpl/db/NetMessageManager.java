/*
 * Owns the two queues and decides through canSave whether collected network data may be stored. It
 * also runs a timer that flushes buffered records. Records enter through recordNetInfo into the
 * ElongNetMesInfoQueue, which hands finished JSON batches back through recordConnectionInfo to the
 * ConnectionInfoQueue for upload. Saving stops when the SDK is disabled or the server has set
 * allowSave false. It also stops when the process named after the package has been stopped for
 * over 50 s, or when another process has seen no outside traffic for 3 minutes.
 */
package com.qualerel.walleapm.harvest.elongimpl.db;

import android.content.Context;

import com.qualerel.apmbase.pagetrace.ElongActivityLifecycle;
import com.qualerel.walleapm.WalleContext;
import com.qualerel.walleapm.harvest.elongimpl.ApmConfig;
import com.qualerel.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NetMessageManager {

    /**
     * Holds the time of the last request to a host other than ApmConfig.serverHost, set at
     * creation and read by isSessionStale.
     */
    private volatile long lastNetworkTime = 0;
    private static volatile NetMessageManager instance = null;

    private ElongNetMesInfoQueue elongNetQueue;
    private ConnectionInfoQueue connectionQueue;

    private NetMessageManager(Context context) {
        init(context);
    }

    private void init(Context context) {
        lastNetworkTime = System.currentTimeMillis();
        ApmDaoHelper helper = ApmDaoHelper.getInstance(context);
        ElongNetMesInfoAccessDao elongNetMesInfoAccessDao = new ElongNetMesInfoAccessDao(helper.getElongNetMesInfoDao());
        elongNetQueue = new ElongNetMesInfoQueue(this, elongNetMesInfoAccessDao);
        ConnectionInfoAccessDao connectionInfoAccessDao = new ConnectionInfoAccessDao(helper.getConnectionInfoDao());
        connectionQueue = new ConnectionInfoQueue(connectionInfoAccessDao);
        // In a process whose name differs from the package name, the stored allowSave answer is
        // removed, so that process starts out allowed to save.
        if (!context.getPackageName().equals(ApmConfig.getProcessName(context))) {
            WalleContext.getAppContext().getSharedPreferences(ApmConfig.getPrefsFileName(), Context.MODE_PRIVATE).edit().remove("allowSave").commit();
        }
        // The first flush runs 20 s after creation, then every getUploadInterval() seconds on its
        // own thread.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                flushNetInfo();
            }
        },20,ApmConfig.getUploadInterval(), TimeUnit.SECONDS);
    }

    private boolean isAppInBackground() {
        Context context = WalleContext.getAppContext();
        if (context.getPackageName().equals(ApmConfig.getProcessName(context))) {
            long lastStopTime = ElongActivityLifecycle.getLastStopTime();
            // For example, a stop 60 s ago counts as background, while a stop time of 0 never
            // does.
            if (lastStopTime > 0 && (System.currentTimeMillis() - lastStopTime) > 50 * 1000) {
                return true;
            }else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean canSave(){
        boolean allowSave = WalleContext.getAppContext().getSharedPreferences(ApmConfig.getPrefsFileName(), Context.MODE_PRIVATE).getBoolean("allowSave", true);
        return WalleContext.getInstance().isEnabled() && allowSave && !isAppInBackground() && !isSessionStale();
    }

    public static NetMessageManager getInstance(Context context) {
        if (instance == null) {
            // Uses the same double-checked locking as ApmDaoHelper, on an interned string literal.
            synchronized ("NetMassageManager") {
                if (instance == null) {
                    instance = new NetMessageManager(context);
                }
            }
        }
        return instance;
    }

    public void recordNetInfo(ElongNetMesInfo info) {
        // Activity is refreshed before the save check, so even dropped records keep the session
        // from going stale.
        updateLastActivity(info);
        if (canSave()) {
            elongNetQueue.enqueue(info);
        }
    }

    public void recordConnectionInfo(String message) {
        if (canSave()) {
            connectionQueue.recordInfo(message);
        }
    }

    private boolean isSessionStale() {
        Context context = WalleContext.getAppContext();
        // Applies only outside the process named after the package, where more than 180000 ms
        // without outside traffic stops saving.
        return !context.getPackageName().equals(ApmConfig.getProcessName(context)) && System.currentTimeMillis() - lastNetworkTime > 3 * 60 * 1000;
    }

    private void flushNetInfo() {
        if (canSave()) {
            elongNetQueue.flush();
        }
    }

    private void updateLastActivity(ElongNetMesInfo info) {
        Context context = WalleContext.getAppContext();
        // Requests to ApmConfig.serverHost, or with no host, do not refresh the time.
        if (!context.getPackageName().equals(ApmConfig.getProcessName(context)) && info != null && info.getRequestHost() != null && !ApmConfig.serverHost.equals(info.getRequestHost()))
            lastNetworkTime = System.currentTimeMillis();

    }


}
