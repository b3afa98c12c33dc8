package com.qualerel.batchloader;

import android.os.Handler;
import android.os.Looper;

import com.qualerel.batchloader.callback.DownloaderHandler;
import com.qualerel.batchloader.callback.DownloaderResponseImpl;
import com.qualerel.batchloader.download.Downloader;
import com.qualerel.batchloader.download.DownloaderImpl;
import com.qualerel.batchloader.download.DownloaderResponse;
import com.qualerel.batchloader.storage.DownloadDB;
import com.velralio.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry of the batch loader: one DownloaderImpl per URL, run on a shared pool, its status
 * delivered to the listener on the main thread. A URL already downloading is not started twice.
 */
public class LoaderExecutor {
    private static final LoaderExecutor INSTANCE = new LoaderExecutor();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LoaderConfig config = new LoaderConfig();
    private final Map<String, Downloader> downloaders = new HashMap<>();
    private DownloadDB db;

    public static LoaderExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(final LoaderInfo info, final LoaderListener listener) {
        final String url = info.getUrl();
        if (downloaders.containsKey(url)) {
            return;
        }
        if (db == null) {
            db = new DownloadDB(BaseApplication.getInstance());
        }
        DownloaderHandler downloaderHandler = new DownloaderHandler(handler, new DownloaderResponse.IOver() {
            @Override
            public void onOver(String over) {
                synchronized (LoaderExecutor.this) {
                    downloaders.remove(over);
                }
            }
        }, listener);
        Downloader downloader = new DownloaderImpl(url, info, pool, db, config,
                new DownloaderResponseImpl(downloaderHandler, config));
        downloaders.put(url, downloader);
        downloader.start();
    }
}
