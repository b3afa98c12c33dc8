/*
 * Route target that turns a dataJson parameter into a Flutter video play page route, forwarding
 * only a small set of keys.
 */
package com.velralio.hotel.manualtarget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 酒店视频播放页
 */

public class HotelVideoPlayPageManualTarget extends ContextAction {

    private Context mContext;
    private BridgeData mData;

    @Override
    public void actEvent(Context context, BridgeData data) {
        mContext = context;
        mData = data;
        String dataJson = mData.getString("dataJson");
        // Nothing opens when dataJson is empty, when it parses to null, or when hotelId or videoId
        // is empty.
        if (!TextUtils.isEmpty(dataJson)) {
            JSONObject jsonObject = JSON.parseObject(dataJson);
            if (jsonObject != null) {
                String hotelId = jsonObject.getString("hotelId");
                String videoId = jsonObject.getString("videoId");
                String from = jsonObject.getString("from");
                String seekDuration = jsonObject.getString("seekDuration");
                if (!TextUtils.isEmpty(hotelId) && !TextUtils.isEmpty(videoId)) {
                    Bundle bundle = new Bundle();
                    // A fresh JSON keeps only hotelId, videoId and, when non-empty, from and
                    // seekDuration, dropping any other input key; e.g. input with hotelId "1",
                    // videoId "2", an empty from and an extra key x forwards only hotelId and
                    // videoId.
                    JSONObject newJson = new JSONObject();
                    newJson.put("hotelId", hotelId);
                    newJson.put("videoId", videoId);
                    if (!TextUtils.isEmpty(from)) {
                        newJson.put("from", from);
                    }
                    if (!TextUtils.isEmpty(seekDuration)) {
                        newJson.put("seekDuration", seekDuration);
                    }
                    bundle.putString("dataJson", newJson.toJSONString());
                    // The bundle carries the rebuilt JSON string and the video page route path to
                    // the inner flutter/page router.
                    bundle.putString("route", RouteConfig.FlutterHotelVideoplaypage.getRoutePath());
                    URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).start(context);
                }
            }
        }
    }
}
