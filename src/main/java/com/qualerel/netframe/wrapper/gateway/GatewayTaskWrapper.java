/*
 * Plugs the gateway parts into BaseWrapper's factory hooks: GatewayHttpCache for caching,
 * GatewayJsonBuilder with the shared WrapperConfig for building requests, SecureStrategyV4 as the
 * strategy, and a GatewayResponseCallback for each request.
 */
package com.qualerel.netframe.wrapper.gateway;

import android.os.Handler;

import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.engine.RealBuilder;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.serv.strategy.SecureStrategyV4;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.wrapper.BaseWrapper;

public class GatewayTaskWrapper extends BaseWrapper {

    /**
     * Kept only to hand to each builder created, so every builder shares this one config instance.
     */
    private final WrapperConfig wrapperConfig;

    public GatewayTaskWrapper(NetEngine netEngine, FlowHandler flowHandler, WrapperConfig wrapperConfig) {
        super(netEngine, flowHandler);
        this.wrapperConfig = wrapperConfig;
    }

    @Override
    protected HttpCache createCache() {
        return new GatewayHttpCache();
    }

    @Override
    protected RealBuilder createBuilder() {
        return new GatewayJsonBuilder(wrapperConfig);
    }

    @Override
    protected Strategy createStrategy() {
        return new SecureStrategyV4();
    }

    @Override
    protected Callback createCallback(Requester requester, IRequestListener listener, Handler mainHandler) {
        // A new callback per request binds that requester and listener to the main-thread handler.
        return new GatewayResponseCallback(requester, listener, mainHandler);
    }
}
