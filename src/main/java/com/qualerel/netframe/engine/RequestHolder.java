/*
 * Runs one RealRequest, either synchronously through execute or on the TaskQueue's thread pool
 * through enqueue. Both paths go through fetch: start tracking, validate the request with the
 * strategy, try the cache, otherwise call the network, then validate the response. A cached
 * response that fails validation is replaced by a network response. The async wrapper also keeps a
 * static per-host failure counter that evicts a host from DnsService after three consecutive
 * failures. Each finished path ends tracking and tells the queue it is done, which frees a slot
 * for waiting requests.
 */
package com.qualerel.netframe.engine;

import com.velralio.base.service.DnsService;
import com.velralio.framework.net.dns.Tools;
import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.exception.NetworkException;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.track.RequestFlow;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 网络环教的逻辑单元； anyway，有进有出
 * 持有{@link RealRequest}
 * 主要负责发送真实的Http请求
 */
public class RequestHolder {

    /**实际请求*/
    private final RealRequest request;
    /** 缓存处理单元 */
    private final HttpCache cache;
    /** 流程跟踪处理单元 */
    private final FlowHandler flowHandler;
    /** 流程 */
    private final RequestFlow flow;
    /**  请求引擎 */
    private final NetEngine engine;
    /**
     * Computed once from the request URL. It is empty for a malformed URL, so all such requests
     * share the "" host when TaskQueue counts requests per host.
     */
    private String host;
    /**
     * Set only by cancel(). Only AsyncRequestHolder.runSync checks it, before and after fetching.
     */
    private boolean canceled;
    /** 策略 */
    private Strategy strategy;

    /**
     * Null collaborators are replaced with defaults here, so later code calls them without null
     * checks.
     */
    RequestHolder(NetEngine engine, RealRequest request, FlowHandler flowHandler, HttpCache httpCache, Strategy strategy) {
        this.engine = engine;

        flow = new RequestFlow(request);
        this.request = request;
        this.flowHandler = firstNonNull(flowHandler, FlowHandler.DEFAULT);
        this.cache = firstNonNull(httpCache, HttpCache.DEFAULT);
        this.strategy = firstNonNull(strategy, Strategy.VALIDATOR);
        host = extractHost(this.request.url());
    }

    /**
     * 返回地址中的host
     */
    private String extractHost(String url) {
        URL u;
        try {
            // new URL throws for strings without a known protocol, and that case returns "".
            u = new URL(url);
        } catch (MalformedURLException e) {
            return "";
        }
        return u.getHost();
    }

    private void checkNetwork() throws NetworkException {
        // Throws code -50 before any network call, so no HTTP attempt and no round-trip time is
        // recorded for it.
        if (ChainContext.getNetworkChecker().isConnected() == false) {
            throw new NetworkException(-50, "Check your network !");
        }
    }

    /** 开启跟踪*/
    private void flowStart() {
        flowHandler.trackStart(flow);
    }

    /** 提交跟踪 */
    private void flowEnd() {
        // The request is measured before the flow is handed to trackEnd, so the handler sees the
        // final values.
        flow.measureRequest();
        flowHandler.trackEnd(flow);
    }

    private void notifyNetworkStart() {
        flowHandler.trackNetwork(flow);
    }

    private HttpTask getHttpTask() {
        return engine.getHttpTask();
    }

    /** 应用请求 */
    private void applyStrategyRequest() throws HttpException {
        strategy.validateRequest(request);
    }

    /** 按host统计的连续失败次数 */
    public static HashMap<String, Integer> failureCounts = new HashMap<>();

    private RealResponse fetch() throws HttpException {
        flowStart();
        // Strategy validation runs before the cache lookup, so a rejected request is never served
        // from cache.
        applyStrategyRequest();

        RealResponse response = getCachedResponse();
        if (response == null) {
            // 未命中缓存
            response = executeNetwork();
        }

        // Read before dispatch so the fallback decision depends on where the response came from,
        // not on what validation did to it.
        boolean cacheFlag = response.getCacheFlag();
        try {
            dispatchResponse(response);
        } catch (HttpException e) {
            // Network responses that fail validation are rethrown. Cached ones get one network
            // retry, whose validation failure propagates.
            if(cacheFlag == false) {
                throw e;
            }

            response = executeNetwork();
            dispatchResponse(response);
        }
        return response;
    }

    private TaskQueue getTaskQueue() {
        return engine.getTaskQueue();
    }

    /** 尝试从缓存中获取 */
    private RealResponse getCachedResponse() {
        // The cache is consulted only when the request opts in. Hits are flagged so that callers
        // skip storing them again.
        if(request.isUseCache() == false) {
            return null;
        }
        RealResponse response = cache.load(request);
            if(response != null) {
                response.setCacheFlag();
            }
            return response;
    }

    /** 从网络中获取 */
    private RealResponse executeNetwork() throws HttpException {
        // The connectivity check and the network-start notification come before timing, so the
        // recorded round trip covers only HttpTask.executed.
        checkNetwork();
        notifyNetworkStart();

        // rtt time-record
        long timeStart = -1;
        try {
            timeStart = System.currentTimeMillis();
            return getHttpTask().executed(request);
        } finally {
            long timeEnd = System.currentTimeMillis();
            long timeValid = timeEnd - timeStart;
            if(timeValid == -1) {
                timeValid = System.currentTimeMillis() - timeStart;
            }
            // Written in finally, so a round-trip time is recorded even when executed throws.
            flow.putValue("validTime-rtt", timeValid);
        }

    }

    /** 同步执行*/
    public RealResponse execute() throws HttpException {
        try {
            // Registering in runningSync lets TaskQueue.cancel reach this synchronous call. The
            // finally block below always unregisters it.
            getTaskQueue().executedSync(this);
            RealResponse response = fetch();
            // Only network responses are stored. Cached hits are not written back.
            if(!response.getCacheFlag()) {
                cacheResponse(response);
            }
            return response;
        } finally {
            // Runs on both success and exception, so tracking always ends and finishedSync never
            // misses a call that executedSync added.
            flowEnd();
            getTaskQueue().finishedSync(this);
        }
    }

    public String getHost() {
        return host == null ? "" : host;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getKey() {
        return request.key();
    }

    /** 异步执行 */
    public void enqueue(Callback callback) {
        // create AsyncCall
        AsyncRequestHolder asyncRequestHolder = new AsyncRequestHolder(callback);

        // enqueue
        getTaskQueue().enqueue(asyncRequestHolder);
    }

    /**
     * Only raises the flag and always returns true. An HTTP call already running is not
     * interrupted; the async path discards its result afterwards.
     */
    public boolean cancel() {
        canceled = true;
        return true;
    }

    /** 调度处理结果 */
    private void dispatchResponse(RealResponse response) throws HttpException {
        strategy.validateResponse(response);
        // 跟踪
        flow.setResponse(response);
    }

    /** 缓存*/
    private void cacheResponse(RealResponse response) {
        if (!request.isUseCache()) {
            return;
        }
        cache.store(request, response);
    }

    private static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    /**
     * Queue entry for an async run that shares the outer holder's request, flow, cancel flag and
     * cache.
     */
    public class AsyncRequestHolder implements Runnable {

        private final Callback callback;
        private final String url;

        AsyncRequestHolder(Callback callback) {
            this.callback = callback;
            // Captured once for use in the worker thread's name.
            url = request.url();
        }

        public void cancel() {
            RequestHolder.this.cancel();
        }

        /**
         * A cancel seen before the fetch skips the network. A cancel seen after fetching, on
         * success or failure, reports "Canceled after!" instead of the real outcome.
         */
        void runSync() {
            if (isCanceled()) {
                failCanceled("Canceled before!");
                return;
            }

            RealResponse response = null;
            try {
                response = fetch();

            } catch (HttpException exception) {
                if (isCanceled()) {
                    failCanceled("Canceled after!");
                    return;
                }
                onError(exception);
                return;
            }
            if (isCanceled()) {
                failCanceled("Canceled after!");
                return;
            }
            try {
                onResponse(response);
            } catch (HttpException exception) {
                onError(exception);
            }
        }

        public String getHost() {
            return RequestHolder.this.getHost();
        }

        public boolean isCanceled() {
            return RequestHolder.this.isCanceled();
        }

        public String getKey() {
            return RequestHolder.this.getKey();
        }

        @Override public void run() {
            String oldName = Thread.currentThread().getName();
            // Appends the URL to the pool thread's name for the duration of the run. The finally
            // block restores it because pool threads are reused.
            Thread.currentThread().setName("" + oldName + " " + url);

            try {
                runSync();
            } finally {
                Thread.currentThread().setName(oldName);
            }
        }

        private void failCanceled(String message) {
            // Cancellation is reported through onFailure with code -4 and does not touch the host
            // failure counts.
            HttpException exception = new HttpException(-4, message);
            callback.onFailure(request, exception);

            flow.setException(exception);

            flowEnd();
            getTaskQueue().finished(this);
        }

        private void onError(HttpException exception) {
            synchronized (failureCounts) {
                // Counting proceeds only for hosts that already have an entry, which onResponse
                // creates by storing 0 after a success.
                if (Tools.isValidHost(getHost()) && failureCounts.get(getHost()) != null) {
                    int count = failureCounts.get(getHost());
                    // For example, a stored count of 2 becomes 3 and the host is evicted. The
                    // count keeps growing, so every later failure evicts again until a success
                    // resets it.
                    if(++count >= 3) {
                        // refresh cache if error.
                        DnsService.getDnsService().evictHost(getHost());
                    }

                    failureCounts.put(getHost(), count);
                }
            }

            callback.onFailure(request, exception);

            flow.setError(exception);

            flowEnd();
            getTaskQueue().finished(this);
        }

        private void onResponse(RealResponse response) throws HttpException {
            // A success resets the host's consecutive-failure count to 0 and creates the entry if
            // it is missing.
            if (Tools.isValidHost(getHost())) {
                synchronized (failureCounts) {
                    failureCounts.put(getHost(), 0);
                }
            }
            callback.onSuccess(response);
            if(!response.getCacheFlag()) {
                cacheResponse(response);
            }

            // Calling finished releases this request's slot and lets TaskQueue start waiting
            // requests.
            flowEnd();
            getTaskQueue().finished(this);
        }

    }

}
