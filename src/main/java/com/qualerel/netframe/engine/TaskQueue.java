/*
 * Limits concurrent async requests to maxRequests in total and maxRequestsPerHost per host, and
 * parks the rest in readyAsync. finished pulls parked requests back in FIFO order as slots free.
 * Synchronous calls are only tracked in runningSync so they can be cancelled; they count against
 * neither limit. Every method that touches the three deques is synchronized, except the helpers
 * called from synchronized methods.
 */
package com.qualerel.netframe.engine;

import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 请求队列模块
 */
public class TaskQueue {

    private final int maxRequests;
    private final int maxRequestsPerHost;

    /**
     * Created lazily by getExecutor on first use.
     */
    private ExecutorService executor;
    private final String name;
    /** 等待运行的异步请求 */
    private final Deque<RequestHolder.AsyncRequestHolder> readyAsync = new ArrayDeque<>();
    /** 正在运行中的异步请求 */
    private final Deque<RequestHolder.AsyncRequestHolder> runningAsync = new ArrayDeque<>();
    /** 正在运行的同步请求 */
    private final Deque<RequestHolder> runningSync = new ArrayDeque<>();


    public TaskQueue(String name, int maxRequests, int maxRequestsPerHost) {
        this.name = name;

        this.maxRequests = maxRequests;
        this.maxRequestsPerHost = maxRequestsPerHost;
    }

    /** 异步 - 针对某个host,正在运行中的请求数 */
    private int countRunningForHost(RequestHolder.AsyncRequestHolder asyncRequestHolder) {
        // Hosts are compared by string, so requests with an empty host all count as one host.
        int result = 0;
        for (RequestHolder.AsyncRequestHolder c : runningAsync) {
            if (TextUtils.equals(c.getHost(), asyncRequestHolder.getHost())) {
                result++;
            }
        }
        return result;
    }

    /** 入队异步 */
    synchronized void enqueue(RequestHolder.AsyncRequestHolder asyncRequestHolder) {
        // A request starts immediately only when both the global and the per-host limit have room;
        // otherwise it waits in readyAsync.
        if (runningAsync.size() < maxRequests &&
            // 保证单Host的请求不超过一定量
            countRunningForHost(asyncRequestHolder) < maxRequestsPerHost) {

            runningAsync.add(asyncRequestHolder);
            getExecutor().execute(asyncRequestHolder);
            return;
        }
        readyAsync.add(asyncRequestHolder);
    }

    /** 获取请求线程池 */
    synchronized ExecutorService getExecutor() {
        // A pool with zero core threads, no thread limit and a SynchronousQueue hands each task
        // straight to a thread, so only the deque counts limit concurrency. Idle threads exit
        // after 60 seconds.
        if (executor == null) {
            // 创建一个缓存线程池以处理异步请求
            executor = new ThreadPoolExecutor(/*不保留核心线程*/0, /*不限制*/Integer.MAX_VALUE, /*空闲线程过期时间*/60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {

                @Override public Thread newThread(Runnable runnable) {
                    // Threads are named after the queue and are non-daemon.
                    Thread thread = new Thread(runnable, "Raz-NetFrame-" + name);
                    thread.setDaemon(false);
                    return thread;
                }
            });
        }
        return executor;
    }

    /**
     * Only marks matching requests as cancelled. Waiting ones stay in readyAsync and fail with
     * "Canceled before!" when they are promoted and run.
     */
    synchronized void cancel(String key) {
        for (RequestHolder.AsyncRequestHolder requestHolder : readyAsync) {
            if (TextUtils.equals(key, requestHolder.getKey())) {
                requestHolder.cancel();
            }
        }

        for (RequestHolder.AsyncRequestHolder requestHolder : runningAsync) {
            if (TextUtils.equals(key, requestHolder.getKey())) {
                requestHolder.cancel();
            }
        }

        for (RequestHolder requestHolder : runningSync) {
            if (TextUtils.equals(key, requestHolder.getKey())) {
                requestHolder.cancel();
            }
        }
    }

    /**
     * Called only from finished, which holds the lock.
     */
    private void promoteReadyCalls() {
        if (runningAsync.size() >= maxRequests) return; // Max capacity.
        if (readyAsync.isEmpty()) return;            // No ready calls to promote.

        // Scans in FIFO order and skips entries whose host is full. Example with maxRequests 4 and
        // maxRequestsPerHost 2: running a,a,b and ready a,c; a is skipped, c starts, four are
        // running, so the scan stops.
        for (Iterator<RequestHolder.AsyncRequestHolder> i = readyAsync.iterator(); i.hasNext(); ) {
            RequestHolder.AsyncRequestHolder call = i.next();

            // 单Host约束
            if (countRunningForHost(call) < maxRequestsPerHost) {
                i.remove();
                runningAsync.add(call);

                getExecutor().execute(call);
            }

            // 全局约束
            if (runningAsync.size() >= maxRequests) return; // Reached max capacity.
        }
    }

    /** 结束异步请求 */
    synchronized void finished(RequestHolder.AsyncRequestHolder call) {
        // Every async request must end here exactly once after enqueue has moved it into
        // runningAsync.
        if (!runningAsync.remove(call)) {
            throw new AssertionError("AsyncCall wasn't running!");
        }
        promoteReadyCalls();
    }

    /** 结束同步请求 */
    synchronized void finishedSync(RequestHolder call) {
        // Pairs with executedSync; a call not registered there raises AssertionError.
        if (!runningSync.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }

    /** 进入同步请求 */
    synchronized void executedSync(RequestHolder call) {
        runningSync.add(call);
    }
}
