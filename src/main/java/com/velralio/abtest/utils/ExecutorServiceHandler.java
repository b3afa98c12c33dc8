/*
 * Lazily creates one shared single-thread scheduled executor, so every A/B task scheduled through
 * it runs one at a time on the same thread.
 */
package com.velralio.abtest.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorServiceHandler {

    private static ScheduledExecutorService executor;
    private static Object lock = new Object();

    /**
     * Creation happens under lock, so concurrent first callers receive the same executor instead
     * of each making one.
     */
    public static ScheduledExecutorService getExecutor() {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    executor = Executors.newSingleThreadScheduledExecutor();
                }
            }
        }
        return executor;
    }

}
