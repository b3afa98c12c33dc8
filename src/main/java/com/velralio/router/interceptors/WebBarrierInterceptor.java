/*
 * Logs the URI of each bridged request at error level under a fixed tag, then returns 0 for every
 * request without touching the invoker or the data.
 */
package com.velralio.router.interceptors;

import android.util.Log;

import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

public class WebBarrierInterceptor extends Interceptor {

    private static final String TAG = "WebBarrierInterceptor";

    @Override
    public int intercept(Invoker invoker, BridgeData bridgeUrl) {
        // bridgeUrl and its getUri() result must not be null, or building this message throws.
        Log.e(TAG, "WebBarrierInterceptor--------" + bridgeUrl.getUri().toUriString());
        return 0;
    }
}
