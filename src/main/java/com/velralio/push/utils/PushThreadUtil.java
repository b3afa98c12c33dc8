/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and creates new ones when
 * none is free.
 */
package com.velralio.push.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushThreadUtil {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
