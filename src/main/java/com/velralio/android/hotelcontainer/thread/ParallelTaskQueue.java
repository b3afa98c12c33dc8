/*
 * Holds a per-instance task list and a fixed thread pool that is created when the class loads and
 * shared by every instance.
 */
package com.velralio.android.hotelcontainer.thread;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParallelTaskQueue {
    /**
     * Cores minus two, clamped to 2..3: 4 cores give 2; 8 cores give 6, which becomes 3; 2 cores
     * give 0, which becomes 2.
     */
    private static int poolSize = Runtime.getRuntime().availableProcessors() - 2;
    private static ExecutorService executor;
    static {
        if (poolSize <= 1) {
            poolSize = 2;
        } else if (poolSize > 3) {
            poolSize = 3;
        }
        executor = Executors.newFixedThreadPool(poolSize);
    }

    private ArrayList<Runnable> mTaskQueue = new ArrayList<Runnable>();
}
