/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): the entry point: creates tasks, runs them on a small thread pool and pauses them. */
package com.liulishuo.filedownloader;

import android.app.Application;

import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    private ExecutorService executor;
    private int executorThreads;

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    /** Keeps the application and returns the maker of the download settings, to be committed. */
    public static DownloadMgrInitialParams.InitCustomMaker setupOnApplicationOnCreate(Application application) {
        FileDownloadHelper.holdContext(application.getApplicationContext());
        DownloadMgrInitialParams.InitCustomMaker maker = new DownloadMgrInitialParams.InitCustomMaker();
        CustomComponentHolder.getImpl().setInitCustomMaker(maker);
        return maker;
    }

    public BaseDownloadTask create(String url) {
        return new DownloadTask(url);
    }

    public void pauseAll() {
        List<DownloadTask> copy;
        synchronized (tasks) {
            copy = new ArrayList<DownloadTask>(tasks);
        }
        for (DownloadTask task : copy) {
            task.pause();
        }
    }

    void execute(final DownloadTask task) {
        ExecutorService service;
        synchronized (this) {
            int threads = CustomComponentHolder.getImpl().getInitialParams().getMaxNetworkThreadCount();
            if (executor == null || executorThreads != threads) {
                if (executor != null) {
                    executor.shutdown();
                }
                executor = Executors.newFixedThreadPool(threads);
                executorThreads = threads;
            }
            service = executor;
        }
        synchronized (tasks) {
            tasks.add(task);
        }
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    synchronized (tasks) {
                        tasks.remove(task);
                    }
                }
            }
        });
    }
}
