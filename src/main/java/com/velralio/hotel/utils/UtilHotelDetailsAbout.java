package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.utils.MVTTools;

public class UtilHotelDetailsAbout {

    private static final String PAGE_DETAIL = "hotelDetailPage";

    public static Intent getHotelDetailsIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.velralio.hotel.activity.HotelDetailsActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent getDetailIntent(Context context) {
        return getHotelDetailsIntent(context);
    }

    public static Intent getHotelDetailIntent(Context context) {
        return getHotelDetailsIntent(context);
    }

    public static void fillHotelItemExtras(Intent intent, HotelListItem item, Context context) {
        if (item == null) {
            return;
        }
        intent.putExtra("hotelId", item.getHotelId());
        intent.putExtra("listLowestPriceSubCoupon", item.getLowestPriceSubCoupon());
        intent.putExtra("isFromHotelList", true);
        intent.putExtra("skeleton_titleImage_url", item.getPicUrl());
    }

    public static void putHotelListItemExtras(Intent intent, HotelListItem item, Context context) {
        fillHotelItemExtras(intent, item, context);
    }

    public static void recordEvent(Context context, JSONObject info, String actionId) {
        InfoEvent event = new InfoEvent();
        if (info != null) {
            event.put("etinf", info);
        }
        MVTTools.recordInfoEvent(PAGE_DETAIL, actionId, event);
    }

    public static void recordJsonEvent(Context context, JSONObject info, String actionId) {
        recordEvent(context, info, actionId);
    }

    public static void trackDetailEvent(Context context, JSONObject info, String actionId) {
        recordEvent(context, info, actionId);
    }

    public static void recordSearch(Context context, JSONObject info, String actionId) {
        recordEvent(context, info, actionId);
    }

    public static void recordSearchInfo(Context context, JSONObject info, String actionId) {
        recordEvent(context, info, actionId);
    }
}
