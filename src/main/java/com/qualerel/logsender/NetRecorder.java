/*
 * Sends records over the network on one background thread. enqueue puts a record on an unbounded
 * blocking queue. The worker thread that start creates takes records one at a time and hands each
 * to the configured IDataSender. When a send fails, the record goes to RecordErrorHandle to be
 * kept for a later retry. When a send succeeds, that handler is allowed to send again. Records
 * enqueued before start just wait in the queue.
 */
package com.qualerel.logsender;

import android.content.Context;

import com.qualerel.logsender.network.IDataSender;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class NetRecorder<T> implements IRecorder<T> {

    private Context context;

    private BlockingQueue<T> queue;

    private Thread worker;

    private volatile boolean running = true;

    private IDataSender<T> sender;

    private RecordErrorHandle<T> errorHandle;

    /**
     * Keeps the application context. Building RecordErrorHandle here also begins loading records
     * saved earlier and registers the handler with LogSender.
     */
    public NetRecorder(Context context, RecorderConfig<T> recorderConfig) {
        this.queue = new LinkedBlockingDeque<>();
        this.context = context.getApplicationContext();
        this.sender = recorderConfig.getDataSender();
        this.errorHandle = new RecordErrorHandle<>(this.context, recorderConfig);
    }

    @Override
    public void enqueue(T record){
        // add never blocks on an unbounded LinkedBlockingDeque. A null record throws
        // NullPointerException, as BlockingQueue forbids nulls.
        queue.add(record);
    }

    @Override
    public void start() {
        // Only the first call creates a thread; later calls do nothing.
        if (worker == null) {
            running = true;
            worker = new NetRecorderThread();
            worker.start();
        }

    }

    class NetRecorderThread extends Thread {
        @Override
        public void run() {
            while (running) {
                final T item;
                try {
                    // Blocks until a record arrives. An interrupt only makes the loop check
                    // running and wait again.
                    item = queue.take();
                } catch (InterruptedException e) {
                    continue;
                }

                // The loop does not wait for this callback before taking the next record, so the
                // order of outcomes is up to the sender.
                sender.send(item, new IRequestCallback() {
                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        errorHandle.enqueue(item);
                    }

                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        errorHandle.enableSending();
                    }
                });
            }
        }
    }

}
