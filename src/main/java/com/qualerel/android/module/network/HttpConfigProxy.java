/*
 * Shared HttpGatewayConfigChain that forwards every header and URL call to the release
 * implementation in production builds and to the debug one otherwise. The choice is made once,
 * when the instance is created.
 */
package com.qualerel.android.module.network;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.net.RealHeaders;

public class HttpConfigProxy implements HttpGatewayConfigChain {
    private final HttpGatewayConfigChain delegate;

    private HttpConfigProxy() {
        if (BuildConfigHelper.isProduction()) {
            this.delegate = new HttpConfigReleaseImpl();
        } else {
            this.delegate = new HttpConfigDebugImpl();
        }
    }

    public static HttpConfigProxy getInstance() {
        return Singleton.instance;
    }

    @Override
    public RealHeaders getHeaders(String path) {
        return delegate.getHeaders(path);
    }

    @Override
    public String transformUrl(String path) {
        return delegate.transformUrl(path);
    }

    /**
     * Holder class: the JVM initializes it on the first getInstance call, which creates the single
     * instance lazily.
     */
    private static class Singleton {
        static final HttpConfigProxy instance = new HttpConfigProxy();
    }
}
