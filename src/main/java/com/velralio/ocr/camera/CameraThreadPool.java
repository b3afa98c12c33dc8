package com.velralio.ocr.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraThreadPool {
    private static ExecutorService pool;

    public static synchronized void execute(Runnable runnable) {
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newSingleThreadExecutor();
        }
        pool.execute(runnable);
    }

    public static synchronized void shutdown() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }
}
