/*
 * Forwards trace monitors to a RealReporter through a lazily built singleton, and uses app
 * visibility to decide when they pass. start builds the reporter once, registers a connectivity
 * receiver and starts block detection. report forwards a monitor only while active and flushes at
 * once for level 9. Going to the background unregisters the receiver, reports the screen state,
 * clears the active flag and flushes; coming to the foreground registers the receiver again and
 * reports the new state.
 */
package com.qualerel.android.module.trace;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qualerel.android.module.trace.monitor.ScreenSwitchMonitor;
import com.qualerel.android.module.trace.monitor.block.BlockDetector;
import com.qualerel.android.module.trace.receiver.NetStateChangeBrodcastReceiver;
import com.qualerel.logsender.AppVisibleStatusListener;
import com.qualerel.logsender.LogSender;
import com.qualerel.logsender.trace.IEnvProvider;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.logsender.trace.RealReporter;

public class Reporter implements AppVisibleStatusListener {

    /**
     * False after the app goes to the background; while false, report drops every monitor.
     */
    private boolean isActive = false;

    /**
     * When false, report and both visibility callbacks do nothing.
     */
    private boolean enabled = true;

    private RealReporter realReporter;

    private NetStateChangeBrodcastReceiver netStateReceiver;

    private Context context;

    public static Reporter getInstance() {
        return ReporterInstance.instance;
    }

    /**
     * Registering here means visibility changes reach the singleton from its first use, even
     * before start.
     */
    private Reporter() {
        LogSender.getInstance().addListener(this);
    }

    public void start(Context context, IEnvProvider provider) {
        // Only the first call initialises; a later call keeps its reporter and provider.
        if (realReporter == null) {
            this.context = context;
            realReporter = new RealReporter(context, provider);

            netStateReceiver = new NetStateChangeBrodcastReceiver();
            IntentFilter netIntentFilter = new IntentFilter();
            netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netStateReceiver, netIntentFilter);

            isActive = true;
            BlockDetector.getInstance().start();
        } else if (this.context != context) {
            // A new Application in the same process (tests start one each): the receiver and the active state go
            // with it, so leaving the background unregisters where it was registered.
            this.context = context;
            IntentFilter netIntentFilter = new IntentFilter();
            netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netStateReceiver, netIntentFilter);
            isActive = true;
        }
    }

    public void report(IMonitor monitor) {
        // realReporter is null until start runs, so monitors reported earlier are dropped rather
        // than queued.
        if (isActive && enabled && realReporter != null) {
            realReporter.report(monitor);
            // Level 9 is flushed right away instead of waiting for the flush on going to the
            // background.
            if (monitor.getLevel() == 9) {
                realReporter.flush();
            }
        }
    }

    @Override
    public void onAppForeground() {
        if (!enabled) {
            return;
        }
        if (netStateReceiver != null) {
            IntentFilter netIntentFilter = new IntentFilter();
            netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netStateReceiver, netIntentFilter);
        }
        isActive = true;
        TraceClient.getMonitor(ScreenSwitchMonitor.class).setState("foreground").report();
    }

    @Override
    public void onAppBackground() {
        if (!enabled) {
            return;
        }
        // Skipped when start never ran; unregisters from the context that start stored last.
        if (netStateReceiver != null) {
            context.unregisterReceiver(netStateReceiver);
            TraceClient.getMonitor(ScreenSwitchMonitor.class).setState("background").report();
        }
        isActive = false;
        if (realReporter != null) {
            realReporter.flush();
        }
    }

    /**
     * The JVM builds instance on first use of this holder, so creation is lazy and happens once.
     */
    private static class ReporterInstance {
        static Reporter instance = new Reporter();
    }
}
