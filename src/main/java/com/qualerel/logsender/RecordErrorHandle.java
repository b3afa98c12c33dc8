/*
 * Keeps records whose send failed and retries them on the main thread. NetRecorder adds failures
 * to a pending queue capped at 100. Message 1 on a main-looper Handler posts itself again every 60
 * s. While canSend is true, each tick sends one pending record. A failed retry puts the record
 * back and stops sending until NetRecorder reports a success or the app returns to the foreground.
 * When the app goes to the background, message 2 moves the whole queue to disk 60 s later. When
 * the app returns to the foreground, the saved records are loaded back and the 60 s loop starts
 * again. The constructor loads saved records and registers with LogSender.
 */
package com.qualerel.logsender;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class RecordErrorHandle<T> implements AppVisibleStatusListener {

    /**
     * Records are added from send callbacks and removed on the main thread, so the queue is a
     * concurrent one.
     */
    private Queue<T> pending;

    private boolean canSend = true;

    /**
     * 60 000 ms is used both as the retry tick and as the delay before a background save.
     */
    private long retryIntervalMs = 60 * 1000;

    private Handler handler;

    private Context context;

    private RecorderConfig<T> config;

    RecordErrorHandle(Context context, RecorderConfig<T> config) {
        this.context = context;
        this.pending = new ConcurrentLinkedQueue<>();
        this.config = config;
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // built this object.
        this.handler = new RecordHandler();
        loadPendingRecords();
        LogSender.getInstance().addListener(this);
    }

    void loadPendingRecords() {
        RecordErrorDiskCache.loadRecords(context, config.getCacheKey(), new RecordErrorDiskCache.ReadRecordsCallBack<T>() {
            @Override
            public void onRecordsLoaded(ArrayList<T> records) {
                if (records != null) {
                    pending.addAll(records);
                }

                // Removing every message first leaves a single chain of message 1 and also cancels
                // a pending save. If loadRecords never calls back, as on API 26, the loop is not
                // started.
                handler.removeCallbacksAndMessages(null);
                // The first tick runs at once and then every 60 s.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 缓存发送失败的数据，最多保留100条，超出时丢弃最早的一条
     */
    void enqueue(T record) {
        // With 100 pending records, a 101st removes the oldest at the head and then goes to the
        // tail, so the count stays 100.
        if (pending.size() < 100) {
            pending.add(record);
        } else {
            pending.poll();
            pending.add(record);
        }
    }

    /**
     * Called by NetRecorder on a successful send. Retries resume at the next tick.
     */
    void enableSending() {
        canSend = true;
    }

    @Override
    public void onAppForeground() {
        // Cancels a save that was still waiting, so records are not moved to disk once the app is
        // back.
        handler.removeCallbacksAndMessages(null);
        canSend = true;
        loadPendingRecords();
    }

    @Override
    public void onAppBackground() {
        // If the app returns within 60 s, onAppForeground cancels this save.
        handler.sendEmptyMessageDelayed(2, retryIntervalMs);
    }

    class RecordHandler extends Handler {

        RecordHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Posting the next tick first keeps the 60 s chain going whether or not a
                    // record is sent on this tick.
                    sendEmptyMessageDelayed(1, retryIntervalMs);
                    if (canSend) {
                        if (!pending.isEmpty()) {
                            // One record per tick: five pending records that all succeed go out at
                            // 0, 60, 120, 180 and 240 s.
                            final T record = pending.poll();
                            config.getDataSender().send(record, new IRequestCallback() {
                                @Override
                                public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                                    // The record is put back at the tail, and only while the queue
                                    // is under 100. Sending then stays off until enableSending or
                                    // onAppForeground.
                                    if (pending.size() < 100) {
                                        pending.add(record);
                                    }
                                    canSend = false;
                                }

                                // Nothing to do on success, because poll already removed the
                                // record.
                                @Override
                                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

                                }
                            });
                        }
                    }
                    break;
                case 2:
                    // Copies the queue and clears it, so the records live only on disk until the
                    // next load.
                    if (!pending.isEmpty()) {
                        ArrayList<T> records = new ArrayList<>();
                        records.addAll(pending);
                        pending.clear();
                        RecordErrorDiskCache.saveRecords(context, config.getCacheKey(), records);
                    }
                    break;
            }
        }
    }

}
