/*
 * Sends in-process broadcasts through LocalBroadcastManager to tell home-screen receivers that the
 * search page changed, that a home search was requested, or that flight dates were chosen. Each
 * sender builds an Intent with a fixed action and its extras, and optional strings are left out
 * when blank, so receivers see them as absent rather than empty.
 */
package com.velralio.android.home.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velralio.base.BaseApplication;
import com.velralio.utils.StringUtils;

/**
 * <br>类说明：发送广播工具类
 */
public class BroadcastUtils {

    /**
     * Uses the caller's context, whereas the other two senders use the application instance;
     * bustype goes out under busType and businessType under subBusType.
     */
    public static void sendSearchPageChanged(Context context, int bustype, int businessType) {
        Intent intent = new Intent("com.velralio.android.home.broadcast.action.search_page_changed_action");
        intent.putExtra("busType", bustype);
        intent.putExtra("subBusType", businessType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendHomeSearch(int businessType, boolean isInternationHotel, String params) {
        Intent intent = new Intent();
        intent.setAction("com.velralio.android.home.broadcast.action.homesearch");
        intent.putExtra("business_type", businessType);
        intent.putExtra("international_travel", isInternationHotel);
        if (!StringUtils.isBlankString(params)) {
            intent.putExtra("params", params);
        }
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(
                intent);
    }

    public static void sendFlightSearchDate(Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction("com.velralio.android.home.broadcast.action.flightsearchdate");

        // bundle must be non-null; each date is copied only when it is not blank.
        String startDate = bundle.getString("flightSelectStartDate");
        if (!StringUtils.isBlankString(startDate)) {
            intent.putExtra("flightSelectStartDate", startDate);
        }
        String backDate = bundle.getString("flightSelectBackDate");
        if (!StringUtils.isBlankString(backDate)) {
            intent.putExtra("flightSelectBackDate", backDate);
        }

        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

}
