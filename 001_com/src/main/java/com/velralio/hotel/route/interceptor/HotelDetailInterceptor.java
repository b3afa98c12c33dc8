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
 * Route hotel.hoteldetail: an outer route (app://jump.app/hotel/hoteldetail?req={"hotelId":...})
 * hands its "hotelId" on as the string extra HotelDetailsActivity reads.
 */
public class HotelDetailInterceptor extends Interceptor {

    private static final String TAG = HotelDetailInterceptor.class.getSimpleName();

    @Override
    public int intercept(Invoker invoker, BridgeData bridgeData) {

        Log.e(TAG, "HotelDetailInterceptor--------");
        try {
            Bundle bundle = bridgeData.getBundle();
            String params = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");
            if (!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = JSON.parseObject(params);
                String hotelId = jsonObject.getString("hotelId");
                if (!TextUtils.isEmpty(hotelId)) {
                    bundle.putString("hotelId", hotelId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        next();
        return 1;
    }
}
