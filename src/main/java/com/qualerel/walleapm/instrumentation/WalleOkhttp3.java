/*
 * Wraps an OkHttp Call so that each run of it is reported to a NetworkCollector through a shared
 * OKhttpProxy. The start is recorded before the call runs. On success the response is stored on
 * the proxy before onResponse and onRequestComplete are called; on failure onError is called.
 * execute reports inline. enqueue wraps the caller's callback in WalleOkhttpCallBack, which
 * reports once the call ends. cancel, the state queries, request, timeout and clone pass straight
 * to the wrapped call; clone returns a copy of that call, not of this wrapper.
 */
package com.qualerel.walleapm.instrumentation;

import com.qualerel.walleapm.collector.NetworkCollector;
import com.qualerel.walleapm.collector.networkproxy.OKhttpProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.Timeout;

public final class WalleOkhttp3 implements okhttp3.Call {
    private Call originalCall;

    private OKhttpProxy proxy;
    private NetworkCollector collector;
    private Callback callback;

    @Override
    public void cancel() {
        originalCall.cancel();
    }

    @Override
    public void enqueue(Callback callback) {
        // The start is recorded before the null check, so even a call cancelled for lack of a
        // callback counts as started.
        collector.onRequestStart(proxy);
        // With no callback, the underlying call is cancelled and never enqueued. No error or
        // completion is reported.
        if (callback == null) {
            originalCall.cancel();
            return;
        }
        try {
            this.callback = new WalleOkhttpCallBack(collector,proxy, callback);
            originalCall.enqueue(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            collector.onError(proxy, e);
            callback.onFailure(this, e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    @Override
    public Response execute() throws IOException {
        collector.onRequestStart(proxy);
        Response response = null;
        try {

            response = originalCall.execute();
        } catch (Exception e) {
            collector.onError(proxy,e);
            throw e;
        }
        // The response is set on the proxy before onResponse so that the collector can read it
        // there. Completion is signalled only after that.
        proxy.setResponse(response);
        collector.onResponse(proxy);
        collector.onRequestComplete();
        return response;
    }

    @Override
    public boolean isCanceled() {
        return originalCall.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return originalCall.isExecuted();
    }

    @Override
    public Request request() {
        return originalCall.request();
    }

    @Override
    public Timeout timeout() {
        return originalCall.timeout();
    }

    @Override
    public Call clone() {
        return originalCall.clone();
    }

}
