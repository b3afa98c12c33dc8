/*
 * Base TaskWrapper that configures a NetEngine with the subclass's strategy and cache plus the
 * given flow handler, then runs Requesters through it either synchronously or through a callback.
 * Each call attaches a fresh builder from createBuilder before request.build().
 */
package com.qualerel.netframe.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.engine.RealBuilder;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

public abstract class BaseWrapper implements TaskWrapper {
    private final NetEngine engine;
    private final Handler handler;

    public BaseWrapper(NetEngine engine, FlowHandler handler) {
        this.engine = engine;
        // createStrategy and createCache are called from this constructor before subclass field
        // initializers run, so they must not rely on subclass instance fields.
        this.engine.setFlowHandler(handler);
        this.engine.setStrategy(createStrategy());
        this.engine.setHttpCache(createCache());
        // A Handler bound to the main thread's Looper, passed to every createCallback.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public JsonResponse execute(Requester request) throws HttpException {
        request.setBuilder(createBuilder());
        // Any HttpException from build or execute propagates to the caller unchanged.
        RealResponse response = engine.createHolder(request.build()).execute();
        return new WrapperJsonResponse(response, request.getResponseType());
    }

    @Override
    public String submit(Requester request, IRequestListener listener) {
        request.setBuilder(createBuilder());
        engine.createHolder(request.build()).enqueue(createCallback(request, listener, handler));
        // Returns the same id that RequestInfo.getRequestKey reports, read after the call is
        // enqueued.
        return request.getRequestId();
    }

    @Override
    public void cancel(String key) {
        engine.cancel(key);
    }

    protected abstract HttpCache createCache();

    protected abstract Callback createCallback(Requester request, IRequestListener listener, Handler handler);

    protected abstract RealBuilder createBuilder();

    protected abstract Strategy createStrategy();
}
