/*
 * Records the stack of one watched thread at a fixed interval into a bounded, time-keyed buffer,
 * then summarizes the samples whose timestamps fall inside a block window. doSample, run by the
 * parent sampler, appends one sample per tick and drops the oldest once the limit is reached.
 * collectStacksBetween reads the same buffer under the same lock, returns each matching sample
 * with its formatted time, and names the top frame seen most often. The buffer is static, so every
 * instance writes to and reads from one shared history.
 */
package com.dp.android.elong.blockmonitor.mainthread;

import android.text.TextUtils;

import com.dp.android.elong.blockmonitor.mainthread.internal.BlockInfo;
import com.dp.android.elong.blockmonitor.mainthread.internal.StackEntry;
import com.velralio.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

class StackSampler extends AbstractSampler {

    /**
     * Insertion order is time order, which lets the first key serve as the oldest sample; two
     * samples taken in the same millisecond share a key, so the later replaces the earlier.
     */
    private static final LinkedHashMap<Long, String> stackMap =
            new LinkedHashMap<>();
    private Thread sampledThread;
    private int maxStackCount;

    StackSampler(Thread sampledThread, long sampleIntervalMillis) {
        // Keeps at most 20 samples.
        this(sampledThread, 20, sampleIntervalMillis);
    }

    StackSampler(Thread sampledThread, int maxStackCount, long sampleIntervalMillis) {
        super(sampleIntervalMillis);
        this.sampledThread = sampledThread;
        this.maxStackCount = maxStackCount;
    }

    @Override
    protected void doSample() {
        StringBuilder stackBuilder = new StringBuilder();
        for (StackTraceElement stackTraceElement : sampledThread.getStackTrace()) {
            // Every frame, including the last, ends in a line break, so the text up to the first
            // break is always the top frame.
            stackBuilder.append("at ").append(stackTraceElement.toString()).append("\r\n");
        }

        synchronized (stackMap) {
            LogUtil.logError("StackSampler", "sStackMap.size() : " + stackMap.size());

            // Drop the oldest sample once the buffer is full
            if (stackMap.size() == maxStackCount && maxStackCount > 0) {
                // Removing only one entry is enough because each call adds at most one; a
                // maxStackCount of zero or less disables eviction and the buffer grows without
                // bound.
                stackMap.remove(stackMap.keySet().iterator().next());
            }

            LogUtil.logError("StackSampler", "sStackMap.put : " + stackBuilder.toString());
            stackMap.put(System.currentTimeMillis(), stackBuilder.toString());
        }
    }

    StackEntry collectStacksBetween(long timeStart, long timeEnd) {
        try {
            StackEntry stackEntry = new StackEntry();
            ArrayList<String> threadStackEntries = new ArrayList<>();

            HashMap<String, Integer> exceptionMap = new HashMap<>();
            synchronized (stackMap) {
                for (Long entryTime : stackMap.keySet()) {
                    // Both bounds are exclusive: for samples at 100, 200 and 300 with a window of
                    // 100 to 300, only the sample at 200 is taken.
                    if (timeStart < entryTime && entryTime < timeEnd) {
                        String threadStackEntry = stackMap.get(entryTime);
                        // A thread with no frames yields an empty string, which is skipped here
                        // before the substring below could fail.
                        if (TextUtils.isEmpty(threadStackEntry)) {
                            continue;
                        }

                        threadStackEntries.add(BlockInfo.TIME_FORMATTER.format(entryTime) +
                                "\r\n" + threadStackEntry);
                        String exceptionName = threadStackEntry.substring(0,
                                threadStackEntry.indexOf("\r\n"));
                        Integer integer = exceptionMap.get(exceptionName);
                        if (integer == null) {
                            exceptionMap.put(exceptionName, 1);
                        } else {
                            exceptionMap.put(exceptionName, integer + 1);
                        }
                    }
                }

                stackEntry.setThreadStackEntries(threadStackEntries);
                int maxCount = 0;
                // Strict greater-than keeps the first key met at the top count, so ties depend on
                // HashMap order; with no samples in the window the name stays null.
                for (String key : exceptionMap.keySet()) {
                    if (exceptionMap.get(key) > maxCount) {
                        maxCount = exceptionMap.get(key);
                        stackEntry.setExceptionName(key);
                    }
                }

                return stackEntry;
            }
        } catch (Exception e) {
            // Any failure while reading the buffer yields null rather than an entry, so callers
            // must check for it.
            return null;
        }
    }
}
