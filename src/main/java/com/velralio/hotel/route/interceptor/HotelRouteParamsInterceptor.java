package com.velralio.hotel.route.interceptor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.velralio.hotel.config.ActivityConfig;

/**
 * A hotel route's JSON params (EVENT_ROUTE_OUTER_PARAMS, an outer link's "req") become the extras
 * its page reads, converted by the page's ActivityConfig adapter, as the module's "goto..." routes
 * (HotelRoute) convert the same params. Routes without params open the page unchanged.
 */
abstract class HotelRouteParamsInterceptor extends Interceptor {

    private final ActivityConfig page;

    HotelRouteParamsInterceptor(ActivityConfig page) {
        this.page = page;
    }

    @Override
    public int intercept(Invoker invoker, BridgeData bridgeData) {

        Log.e(getClass().getSimpleName(), page.name() + "--------");
        Bundle bundle = bridgeData.getBundle();
        String params = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
        if (!TextUtils.isEmpty(params)) {
            page.getAdapter().adapt(bundle, params);
        }
        next();
        return 1;
    }
}
