/*
 * A FutureTask that carries a priority and a creation sequence so a priority queue can order it.
 * The priority defaults to normal and is copied from an ExtendedAsyncTask worker when one is
 * wrapped. The sequence comes from a counter shared by all instances of this class.
 */
package com.velralio.android.hotelcontainer.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityFutrueTask<V> extends FutureTask<V> implements Comparable<Object>, IPriority {
    /**
     * Atomic, so tasks created on different threads still get distinct, rising numbers; it is
     * separate from PriorityRunnable's counter.
     */
    private static final AtomicLong sequenceCounter = new AtomicLong(0);
    public int priority = AsyncUtils.Priority.NORM_PRIORITY.getValue();
    long sequence;

    public PriorityFutrueTask(final Callable<V> callable) {
        super(callable);
        // Copied once here, so later changes to the worker's priority do not change this task's
        // ordering.
        if (callable instanceof ExtendedAsyncTask.WorkerRunnable) {
            this.priority = ((ExtendedAsyncTask.WorkerRunnable<?, ?>) callable).priority;
        }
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
    public String toString() {
        return super.toString() + " " + priority;
    }
}
