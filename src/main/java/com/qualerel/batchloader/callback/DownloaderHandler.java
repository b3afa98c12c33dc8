/*
 * Turns download status objects into listener callbacks on the thread that owns the given Handler.
 * DownloaderResponseImpl builds a DownloaderObj for each event and calls dispatchStatus, which
 * posts a runnable. The runnable switches on the status code and calls the matching LoaderListener
 * method. For the four ending statuses (finished, paused, cancelled, error) it also calls the
 * IOver callback with the URL.
 */
package com.qualerel.batchloader.callback;

import android.os.Handler;

import com.qualerel.batchloader.LoaderListener;
import com.qualerel.batchloader.download.DownloaderResponse;

public class DownloaderHandler {
    // 回调都在该handler所在的线程中
    private final Handler handler;
    private final LoaderListener listener;
    private final DownloaderResponse.IOver overCallback;

    public DownloaderHandler(Handler handler, DownloaderResponse.IOver overCallback, LoaderListener listener) {
        this.handler = handler;
        this.listener = listener;
        this.overCallback = overCallback;
    }

    public void dispatchStatus(DownloaderObj obj) {
        // Posting rather than calling directly moves both callbacks off the download worker thread
        // onto the handler's thread, and posted runnables run in the order they were posted.
        handler.post(new DownloaderStatusRunnable(obj, overCallback, listener));
    }

    private static final class DownloaderStatusRunnable implements Runnable {
        private final DownloaderObj obj;
        private final DownloaderResponse.IOver callback;
        private final LoaderListener listener;

        public DownloaderStatusRunnable(DownloaderObj obj, DownloaderResponse.IOver callback, LoaderListener listener) {
            this.obj = obj;
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Only the listed codes produce callbacks, and any other status is dropped silently.
            // For finished, paused, cancelled and error, onOver runs before the listener method,
            // so the IOver side learns the task ended before the listener does.
            switch (obj.getStatus()) {
                case 1280: // 完成
                    callback.onOver(obj.getUrl());
                    listener.onFinished(obj.getUrl(), obj.getFilePath());
                    break;
                case 256: // 开始
                    listener.onStart(obj.getUrl());
                    break;
                case 768: // 已连接
                    listener.onConnected(obj.getUrl(), obj.getElapsedTime(), obj.getTotalLength(), obj.isRangeSupported(), obj.getConnection());
                    break;
                case 512: // 连接中
                    listener.onConnecting(obj.getUrl());
                    break;
                case 1024: // 下载中
                    listener.onProgress(obj.getUrl(), obj.getDownloadedBytes(), obj.getTotalLength(), obj.getProgress());
                    break;
                case 1536: // 暂停
                    callback.onOver(obj.getUrl());
                    listener.onPaused(obj.getUrl());
                    break;
                case 1792: // 取消
                    callback.onOver(obj.getUrl());
                    listener.onCancel(obj.getUrl());
                    break;
                case 2048: // 出错
                    callback.onOver(obj.getUrl());
                    listener.onError(obj.getUrl(), obj.getException());
                    break;
            }
        }
    }
}
