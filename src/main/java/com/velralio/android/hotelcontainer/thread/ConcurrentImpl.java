/*
 * Builds the thread pools behind ConcurrentManager. Tasks sent through execute2 are wrapped as
 * PriorityRunnable and run on a bounded pool whose queue gets a comparator that orders by
 * priority, then by creation sequence. When a pool rejects a task, its maximum size grows by one
 * and the task is submitted again. Both pools record each task's start time in one shared map
 * keyed by hash code and remove the entry when the task ends. A second pool with a much larger
 * maximum, a serial executor type and a static handler thread are also set up here.
 */
package com.velralio.android.hotelcontainer.thread;

import android.os.HandlerThread;

import com.velralio.android.hotelcontainer.thread.concurrent.BoundedPriorityBlockingQueue;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ConcurrentImpl implements IConcurrent {
    /**
     * With 4 cores, the pools keep 5 core threads, and the bounded one allows up to 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Lower priority values sort first, and equal priorities fall back to sequence so
     * earlier-created tasks come first. Pairs that are not both IPriority compare equal.
     */
    private static final Comparator<Runnable> PRIORITY_COMPARATOR = new Comparator<Runnable>() {
        public int compare(final Runnable left, final Runnable right) {
            if (left instanceof IPriority && right instanceof IPriority) {
                final IPriority leftPriority = (IPriority) left;
                final IPriority rightPriority = (IPriority) right;
                final int diff = leftPriority.getPriority() - rightPriority.getPriority();
                if (diff == 0) {
                    return (int) (leftPriority.getSequence() - rightPriority.getSequence());
                }
                return diff;
            }
            return 0;
        }
    };

    private ThreadPoolExecutor cachedExecutor = null;
    ThreadPoolExecutor boundedExecutor = null;

    /**
     * Instead of dropping or throwing, raises the pool's maximum by one and submits again; on a
     * shut-down pool, the task is silently dropped.
     */
    private static class AddPolicy implements RejectedExecutionHandler {

        public AddPolicy() {}

        @Override
        public void rejectedExecution(final Runnable r, final ThreadPoolExecutor e) {
            if (e != null && !e.isShutdown()) {
                e.setMaximumPoolSize(e.getMaximumPoolSize() + 1);
                e.execute(r);
            }
        }
    }

    /**
     * Runs submitted tasks one at a time, in submission order, on the backing executor.
     */
    private static class SerialExecutor implements Executor {
        ArrayDeque<Runnable> tasks;
        Runnable active;
        ThreadPoolExecutor executor;

        /**
         * Hands the next queued task, if any, to the backing executor; an empty queue sets active
         * to null, so the next execute starts the chain again.
         */
        protected synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                executor.execute(active);
            }
        }

        @Override
        public synchronized void execute(final Runnable r) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        // Placed in finally so a task that throws still lets the next one start.
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is running; otherwise the running task's wrapper
            // schedules this one.
            if (active == null) {
                scheduleNext();
            }
        }
    }

    /**
     * Maps a Runnable's hash code to its start time in milliseconds; both pools share this map.
     */
    private Map<Integer, Long> taskStartTimes = Collections.synchronizedMap(new HashMap<Integer, Long>());

    /**
     * Static, so every instance shares one thread.
     */
    private static HandlerThread scheduleThread = new HandlerThread("schedule handler");

    public ConcurrentImpl() {
        if (boundedExecutor == null) {
            boundedExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS,
                    new BoundedPriorityBlockingQueue<Runnable>(5, PRIORITY_COMPARATOR),
                    new AddPolicy()) {
                @Override
                protected void afterExecute(final Runnable r, final Throwable t) {
                    super.afterExecute(r, t);

                    // Only entries recorded in beforeExecute are removed; past 1000 entries, the
                    // whole map is cleared so it cannot grow without bound.
                    if (taskStartTimes.remove(r.hashCode()) != null) {
                        if (taskStartTimes.size() > 1000) {
                            taskStartTimes.clear();
                        }
                    }
                }

                @Override
                protected void beforeExecute(final Thread t, final Runnable r) {
                    super.beforeExecute(t, r);

                    taskStartTimes.put(r.hashCode(), System.currentTimeMillis());
                }

                @Override
                protected void terminated() {
                    super.terminated();
                    taskStartTimes.clear();
                }
            };
        }

        // Starting a thread twice throws IllegalThreadStateException, so only a thread still in
        // NEW state is started.
        if(scheduleThread.getState() == Thread.State.NEW) {
            scheduleThread.start();
        }

        if (cachedExecutor == null) {
            // Same core size, queue type and hooks as the bounded pool, but with a far higher
            // maximum.
            cachedExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, 1073741823, 1L, TimeUnit.SECONDS,
                    new BoundedPriorityBlockingQueue<Runnable>(5, PRIORITY_COMPARATOR),
                    new AddPolicy()) {
                @Override
                protected void afterExecute(final Runnable r, final Throwable t) {
                    super.afterExecute(r, t);

                    if (taskStartTimes.remove(r.hashCode()) != null) {
                        if (taskStartTimes.size() > 1000) {
                            taskStartTimes.clear();
                        }
                    }
                }

                @Override
                protected void beforeExecute(final Thread t, final Runnable r) {
                    super.beforeExecute(t, r);

                    taskStartTimes.put(r.hashCode(), System.currentTimeMillis());
                }

                @Override
                protected void terminated() {
                    super.terminated();
                    taskStartTimes.clear();
                }
            };
        }
    }

    /**
     * Each wrapper gets the default priority and a fresh sequence number, so among these tasks the
     * comparator orders by creation.
     */
    public void execute2(final Runnable task) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(task);
        executePriority(priorityRunnable);
    }

    /**
     * Goes straight to the bounded pool; a rejection enlarges it through AddPolicy.
     */
    public void executePriority(final PriorityRunnable task) {
        boundedExecutor.execute(task);
    }
}
