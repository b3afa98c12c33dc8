package com.qualerel.android.module.trace.monitor.block;

import android.os.Looper;
import android.os.SystemClock;

import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.BlockMonitor;

/**
 * Watches the main looper's message dispatches through a LooperMonitor and reports a BlockMonitor entry (with the
 * free memory) for every dispatch that takes longer than the threshold.
 */
public class BlockDetector implements LooperMonitor.BlockListener {
    private static final long THRESHOLD_MS = 2000;
    private static final BlockDetector INSTANCE = new BlockDetector();

    private final LooperMonitor looperMonitor = new LooperMonitor();
    private long startTime;
    private boolean started;

    public static BlockDetector getInstance() {
        return INSTANCE;
    }

    private BlockDetector() {
        looperMonitor.setBlockListener(this);
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            Looper.getMainLooper().setMessageLogging(looperMonitor);
        }
    }

    @Override
    public void onBlockStart() {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onBlockEnd() {
        long cost = SystemClock.uptimeMillis() - startTime;
        if (cost > THRESHOLD_MS) {
            Runtime rt = Runtime.getRuntime();
            TraceClient.getMonitor(BlockMonitor.class)
                    .setMemory(String.valueOf(rt.freeMemory() / 1024) + "KB")
                    .report();
        }
    }
}
