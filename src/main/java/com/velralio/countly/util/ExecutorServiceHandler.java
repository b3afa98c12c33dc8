/*
 * Hands out one process-wide single-thread scheduled executor, created lazily on the first
 * getScheduler call; the null check is repeated inside the lock so concurrent first calls create
 * only one.
 */
package com.velralio.countly.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorServiceHandler {

    private static ScheduledExecutorService scheduler;

    private static Object lock = new Object();

    public ExecutorServiceHandler() {
        Runtime.getRuntime().availableProcessors();
    }

    public static ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            synchronized (lock) {
                if (scheduler == null) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                }
            }
        }
        return scheduler;
    }
}
