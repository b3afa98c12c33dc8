/*
 * Executes HTTP requests by creating a RequestHolder for each RealRequest and sharing one
 * TaskQueue and HttpTask across all of them. The queue and task are fixed at construction. Cache,
 * flow handler and strategy are optional setters, and they are read only when createHolder runs.
 */
package com.qualerel.netframe.engine;

import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.track.FlowHandler;

/**
 * Http请求引擎
 * 负责HTTP请求的一切执行工作
 */
public class NetEngine {

    /** 任务队列处理*/
    private final TaskQueue taskQueue;
    /** 网络请求*/
    private final HttpTask httpTask;
    /** 缓存*/
    private HttpCache httpCache;
    /** 执行流跟踪 */
    private FlowHandler flowHandler;
    /** 调度, 比如对异常的处理 */
    private Strategy strategy;
    public NetEngine(TaskQueue taskQueue, HttpTask httpTask) {
        this.taskQueue = taskQueue;
        this.httpTask = httpTask;
    }

    public void setFlowHandler(FlowHandler flowHandler) {
        this.flowHandler = flowHandler;
    }

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public void setHttpCache(HttpCache httpCache) {
        this.httpCache = httpCache;
    }

    public HttpTask getHttpTask() {
        return httpTask;
    }

    /** 取消某个任务 */
    public void cancel(String key) {
        getTaskQueue().cancel(key);
    }

    /** 创建请求控制单元{@link RequestHolder} */
    public RequestHolder createHolder(RealRequest realRequest) {
        // Passes the current cache, flow handler and strategy into the holder. A setter called
        // later does not affect holders already created, and null values are replaced with
        // defaults inside RequestHolder.
        return new RequestHolder(this, realRequest, flowHandler, httpCache, strategy);
    }

}
