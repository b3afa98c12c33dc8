/*
 * Runs download tasks on a pool of three threads and keeps each task's Future keyed by its zip
 * checksum. A key can be submitted again only after its previous run has finished, and it can be
 * cancelled while still pending or running.
 */
package com.velralio.cloud.download.work;

import com.velralio.cloud.download.utils.DownloadLog;
import com.velralio.cloud.listener.CancelDownloadListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadQueue {
    private Map<String, Future> taskFutures;
    private ExecutorService executor;

    public DownloadQueue() {
        AtomicInteger count = new AtomicInteger();
        taskFutures = new HashMap<>();
        executor = Executors.newFixedThreadPool(3);
    }

    public boolean addTask(DownloadTask task) {
        Future f = taskFutures.get(task.getZipMd5());
        // An absent or finished entry is replaced by the new submission; a pending one blocks the
        // duplicate, so the method returns false.
        if(f == null || f.isDone()){
            f = executor.submit(task);
            taskFutures.put(task.getZipMd5(), f);
            return true;
        }
        DownloadLog.logInfo("Duplicate Task");
        return false;
    }

    public void cancelTask(String md5, CancelDownloadListener cancelDownloadListener){
        DownloadLog.logInfo("CancelTask");
        Future f = taskFutures.get(md5);
        if(f == null){
            return;
        }
        if(!f.isDone()) {
            // Interrupts the worker if it is running. The listener is told true whenever the task
            // was not yet done and false when it had already finished; an unknown key calls no
            // listener.
            f.cancel(true);
            DownloadLog.logInfo(f.isCancelled() + "");
            cancelDownloadListener.onCancelResult(md5, true);
        }else{
            cancelDownloadListener.onCancelResult(md5, false);
        }
    }
}
