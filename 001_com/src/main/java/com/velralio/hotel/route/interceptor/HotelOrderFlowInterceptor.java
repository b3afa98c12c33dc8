package com.velralio.hotel.route.interceptor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * Route hotel.orderflow: an outer route's JSON "orderNo" becomes the long "OrderNo" that
 * HotelOrderFlowActivity reads.
 */
public class HotelOrderFlowInterceptor extends Interceptor {

    private static final String TAG = HotelOrderFlowInterceptor.class.getSimpleName();

    @Override
    public int intercept(Invoker invoker, BridgeData bridgeData) {

        Log.e(TAG, "HotelOrderFlowInterceptor--------");
        try {
            Bundle bundle = bridgeData.getBundle();
            String params = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                bundle.putLong("OrderNo", Long.parseLong(jsonObject.getString("orderNo")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        next();
        return 1;
    }
}
