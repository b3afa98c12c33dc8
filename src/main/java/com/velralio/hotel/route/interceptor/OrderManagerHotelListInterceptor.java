/*
 * Pulls a JSON string from the route bundle under EVENT_ROUTE_OUTER_PARAMS and rewrites its fields
 * as typed bundle entries for the target page. It then hands off to the next interceptor with
 * next() and returns 1. Any parse failure is caught and printed, so the chain always continues,
 * possibly with only some of the entries written.
 */
package com.velralio.hotel.route.interceptor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

import java.math.BigDecimal;

public class OrderManagerHotelListInterceptor extends Interceptor {

    private static final String TAG = OrderManagerHotelListInterceptor.class.getSimpleName();

    @Override
    public int intercept(Invoker invoker, BridgeData bridgeData) {

        Log.e(TAG, "OrderManagerHotelListInterceptor--------");
        try {
            Bundle bundle = bridgeData.getBundle();
            String params = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                String orderNo = jsonObject.getString("orderNo");
                // A missing isCreat key counts as true, so type becomes 1; only an explicit false
                // gives 2.
                boolean isCreate = jsonObject.containsKey("isCreat") ? jsonObject.getBooleanValue("isCreat") : true;
                int resaleAmount = jsonObject.getIntValue("resaleAmount");
                double commision = jsonObject.getDoubleValue("commision");
                double income = jsonObject.getDoubleValue("income");
                // A null or non-numeric orderNo throws here, which skips every entry below this
                // line.
                bundle.putLong("OrderNo", Long.parseLong(orderNo));
                bundle.putInt("type", isCreate ? 1 : 2);
                bundle.putInt("input_price_text", resaleAmount);
                bundle.putSerializable("elong_price_text", new BigDecimal(commision));
                bundle.putSerializable("actual_price_text", new BigDecimal(income));
                // nightsCount is written only when the key is present, so an absent key leaves any
                // value already in the bundle untouched.
                if (jsonObject.containsKey("nightsCount")) {
                    bundle.putInt("nightsCount", jsonObject.getIntValue("nightsCount"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        next();
        return 1;
    }
}
