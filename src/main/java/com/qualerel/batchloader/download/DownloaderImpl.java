/*
 * Drives one URL download from start to its final state. start submits the connection probe. When
 * the probe connects, the content is split into byte-range tasks, or a single task when ranges are
 * unsupported; these run on the shared executor and report back through the BatchLoadListener
 * methods. Once no task is still downloading, their statuses are combined into one cancel, pause,
 * error or finish event sent to DownloaderResponse.
 */
package com.qualerel.batchloader.download;

import android.text.TextUtils;

import com.qualerel.batchloader.LoaderConfig;
import com.qualerel.batchloader.LoaderInfo;
import com.qualerel.batchloader.batch.BatchInfo;
import com.qualerel.batchloader.batch.BatchLoadListener;
import com.qualerel.batchloader.batch.BatchLoadTask;
import com.qualerel.batchloader.batch.MultiLoadTaskImpl;
import com.qualerel.batchloader.batch.SingleLoadTaskImpl;
import com.qualerel.batchloader.connect.ConnectListener;
import com.qualerel.batchloader.connect.ConnectTask;
import com.qualerel.batchloader.connect.ConnectTaskImpl;
import com.qualerel.batchloader.error.DownloadException;
import com.qualerel.batchloader.storage.DownloadDB;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class DownloaderImpl implements Downloader, ConnectListener, BatchLoadListener {
    private final String url;
    private final DownloadDB db;
    private final Executor executor;
    // 存放下载子任务
    private final List<BatchLoadTask> tasks;
    // 连接任务，用来查询服务器信息，是否支持断点续传等
    private final ConnectTask connectTask;
    // 回调函数
    private final DownloaderResponse response;
    private final LoaderConfig config;
    private final String filePath;

    /**
     * Set to 0 only in the constructor, so start works once per instance; every later state makes
     * start return early.
     */
    private int state;
    private final DownloaderInfo info;
    /**
     * Holds the exception of the most recent failing task; earlier failures are overwritten and
     * only this one is reported.
     */
    private DownloadException lastError;

    public DownloaderImpl(String url, LoaderInfo download, Executor executor, DownloadDB db, LoaderConfig config, DownloaderResponse response) {
        this.url = url;
        this.executor = executor;
        this.db = db;
        this.response = response;
        this.config = config;
        this.tasks = new LinkedList<>();
        this.connectTask = new ConnectTaskImpl(download, this);
        this.info = new DownloaderInfo(download);
        this.filePath=download.getFilePath();

        ensureParentDir();
        state = 0;
    }

    private void deleteFile() {
        File file = new File(info.getDirectory(), info.getFileName());
        if (file.exists() && file.isFile())
            file.delete();
    }

    private void onTasksDone() {
        ArrayList<Integer> states = collectStatuses();
        // Priority is cancel over pause over error over finish; for example, task statuses 1280,
        // 1536 and 2048 end the download as paused.
        if (states.contains(1792)) {// 只要有一个任务被取消，整体就取消
            cancelDownload();
        } else if (states.contains(1536)) {// 只要有一个任务被暂停，整体就暂停
            pauseDownload();
        } else if (states.contains(2048)) {// 只要有一个任务有错误，整体就有错误
            failDownload(lastError);
        } else {
            completeDownload();
        }
    }

    private ArrayList<Integer> collectStatuses() {
        ArrayList<Integer> states = new ArrayList<>();
        for (BatchLoadTask task : tasks) {
            int taskState = task.getStatus();
            states.add(taskState);
        }
        return states;
    }

    /**
     * Cancel clears the stored batch records and deletes the partial file. Pause keeps both, so a
     * later connect for the same URL reads the records back in planBatches.
     */
    private void cancelDownload() {
        clearRecords();
        deleteFile();
        state = 1792;
        response.onCancel(url);
    }

    private void completeDownload() {
        clearRecords();
        state = 1280;
        response.onFinished(url, filePath);
    }

    private void pauseDownload() {
        state = 1536;
        response.onPaused(url);
    }

    private boolean noTaskLoading() {
        boolean noneLoading = true;
        for (BatchLoadTask task : tasks) {
            int taskState = task.getStatus();
            // Only state 1024 counts as busy, so tasks that finished, failed, paused or were
            // cancelled all let aggregation proceed.
            if (DownloadStatus.isLoading(taskState)) {
                noneLoading = false;
                break;
            }
        }
        return noneLoading;
    }

    private void ensureParentDir() {
        // Skipped for an empty path; otherwise any missing parent directories of the target file
        // are created.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    @Override
    public void onConnected(long readElapsedTime, long contentLength, boolean rangeSupported, HttpURLConnection connection) {
        state = 768;
        response.onConnected(url, readElapsedTime, contentLength, rangeSupported, connection);

        info.setContentLength(contentLength);
        info.setRangeSupported(rangeSupported);
        // The connected event is sent before the batch tasks start, so it is posted ahead of any
        // progress event.
        startTasks(contentLength, rangeSupported);
    }

    @Override
    public void onCancel() {
        cancelDownload();
    }

    @Override
    public void onConnecting() {
        state = 512;
        response.onConnecting(url);
    }

    /**
     * 开始下载
     * 如果已经在下载，没有影响，简单忽略
     */
    @Override
    public void start() {
        if (!DownloadStatus.isIdle(state))
            return;
        state = 256;
        response.onStart(url);
        executor.execute(connectTask);
    }

    @Override
    public void onTaskFinished(int id) {
        // A finishing or failing task waits until no sibling is still downloading, so the overall
        // result is decided from every task's status.
        if (noTaskLoading())
            onTasksDone();
    }

    private void clearRecords() {
        db.deleteByKey(url);
    }

    private void failDownload(DownloadException e) {
        state = 2048;
        response.onError(url, e);
    }

    @Override
    public void onPaused() {
        pauseDownload();
    }

    @Override
    public void onError(DownloadException exception) {
        failDownload(exception);
    }

    @Override
    public void onTaskProgress(int id, long downloadedBytes, long totalLength) {
        // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25.
        int progress = (int) (downloadedBytes * 100 / totalLength);
        response.onProgress(url, downloadedBytes, totalLength, progress);
    }


    @Override
    public void onTaskPaused(int id) {
        // Unlike finishing, a pause or cancel is reported as soon as nothing is downloading,
        // without weighing the other statuses.
        if (noTaskLoading())
            pauseDownload();
    }

    @Override
    public void onTaskCancelled(int id) {
        if (noTaskLoading())
            cancelDownload();
    }

    @Override
    public void onTaskFailed(int id, DownloadException e) {
        lastError = e;
        if (noTaskLoading())
            onTasksDone();
    }

    // 开启子任务
    private void startTasks(long contentLength, boolean rangeSupported) {
        state = 1024;
        tasks.clear();

        if (rangeSupported) {
            long store = 0;
            // 计算所有子任务总共要下载的数据总量
            List<BatchInfo> batches = planBatches(contentLength);
            // The total to fetch is the sum of the batch lengths, which for reused batches comes
            // from the stored records.
            for (BatchInfo batch : batches) {
                store += batch.getLength();
            }
            info.setTotalLength(store);

            for (BatchInfo batch : batches) {
                BatchLoadTask task = new MultiLoadTaskImpl(info, batch, db, this);
                tasks.add(task);
            }
        } else {
            // The local name shadows the info field, so this.info refers to the downloader's own
            // info.
            BatchInfo info = new BatchInfo(url, 0, this.info.getUrl(), 0L);
            BatchLoadTask task = new SingleLoadTaskImpl(this.info, info, this);
            tasks.add(task);
        }

        for (BatchLoadTask task : tasks) {
            executor.execute(task);
        }
    }

    /**
     * 获取task列表
     * 根据数据库中批量对象或初始化任务对象（第一次下载的情况）
     */
    private List<BatchInfo> planBatches(long contentLength) {
        // Batches stored for this URL are reused as they are; new ones are planned only when the
        // query returns none.
        List<BatchInfo> batches = db.query(url);
        if (batches.isEmpty()) {
            long lastByte = contentLength - 1;
            int count = info.getThreadCount();

            // Thread count comes from the request, or from the config when that is 0 or less. It
            // is capped at the byte count so every range holds at least one byte.
            if (count <= 0)
                count = config.getThreadCount();
            if (contentLength > 0 && count > contentLength)
                count = (int) contentLength;

            for (int i = 0; i < count; i++) {
                long length = contentLength / count;
                long begin = length * i;
                // Example with 10 bytes and 3 threads: length 3 gives ranges 0-2, 3-5 and 6-9, and
                // the last range takes the remainder. With 2 bytes and 4 threads the count drops
                // to 2 and the ranges are 0-0 and 1-1.
                long end = (i == count - 1) ? lastByte : (length + begin - 1);

                BatchInfo bi;
                bi = new BatchInfo(url, i, info.getUrl(), begin, end, 0L);

                batches.add(bi);
            }
        }
        return batches;
    }
}
