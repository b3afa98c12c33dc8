/*
 * Wraps a Runnable with a priority and a creation sequence so priority queues can order it. When
 * thread priority setting is enabled, it lowers the running thread to background priority before
 * running the wrapped code.
 */
package com.velralio.android.hotelcontainer.thread;

import android.os.Process;

import java.util.concurrent.atomic.AtomicLong;

public class PriorityRunnable implements Runnable, Comparable<Object>, IPriority {
    /**
     * Atomic, so concurrent creations get distinct, rising numbers; separate from
     * PriorityFutrueTask's counter.
     */
    private static final AtomicLong sequenceCounter = new AtomicLong(0);
    public int priority = AsyncUtils.Priority.NORM_PRIORITY.getValue();
    long sequence;
    private Runnable runnable;
    private int threadPriority = Process.THREAD_PRIORITY_BACKGROUND;

    public PriorityRunnable(final Runnable runnable) {
        this.runnable = runnable;
        sequence = sequenceCounter.getAndIncrement();
    }

    @Override
    public long getSequence() {
        return sequence;
    }

    @Override
    public int compareTo(final Object o) {
        int result = 0;
        if (o instanceof IPriority) {
            if (this.priority < ((IPriority) o).getPriority()) {
                result = -1;
            } else if (this.priority > ((IPriority) o).getPriority()) {
                result = 1;
            }
        }
        return result;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void run() {
        if (ThreadPriorityUtil.isEnabled()) {
            // Changes the priority of the pool thread itself, which keeps that priority after this
            // task returns.
            Process.setThreadPriority(threadPriority);
        }
        // A null wrapped runnable makes run do nothing.
        if (runnable != null) {
            runnable.run();
        }
    }
}
