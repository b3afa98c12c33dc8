package com.velralio.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.order.inter.ITERequestListener;

import java.io.Serializable;

public class PublicMethodAddress {

    public static final String ACTION_HOTEL_OPENED = "com.velralio.order.HOTEL_OPENED";
    public static final String ACTION_REQUEST_ADDRESS = "com.velralio.order.REQUEST_ADDRESS";
    public static final String ACTION_REQUEST_ADDRESS_LIST = "com.velralio.order.REQUEST_ADDRESS_LIST";
    public static final String ACTION_ONLINE_SERVICE = "com.velralio.order.ONLINE_SERVICE";

    public static void notifyHotelOpened(Context context, String hotelId) {
        Intent intent = new Intent(ACTION_HOTEL_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("hotelId", hotelId);
        context.sendBroadcast(intent);
    }

    /** Asks the partner host for the member's invoice title (param: its filter, may be null). */
    public static void requestAddress(Activity activity, Bundle param, ITERequestListener listener) {
        Intent intent = new Intent(ACTION_REQUEST_ADDRESS);
        intent.setPackage(activity.getPackageName());
        if (param != null) {
            intent.putExtras(param);
        }
        activity.sendBroadcast(intent);
    }

    /** Asks the partner host for the member's postal addresses. */
    public static void requestAddressList(Activity activity, ITERequestListener listener) {
        Intent intent = new Intent(ACTION_REQUEST_ADDRESS_LIST);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    /** The address page takes the address as it stands. */
    public static Serializable toAddressParam(AddressObject address) {
        return address;
    }

    /** The address the address page sends back, null when none was picked. */
    public static AddressObject parseAddressResult(Intent data) {
        Serializable address = data.getSerializableExtra("addressObject");
        return address instanceof AddressObject ? (AddressObject) address : null;
    }

    /** A page result given as a JSON object, as a Bundle of its values; null when there is none. */
    public static Bundle parseResultBundle(String result) {
        JSONObject json = result == null ? null : JSON.parseObject(result);
        if (json == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String key : json.keySet()) {
            bundle.putString(key, json.getString(key));
        }
        return bundle;
    }

    public void callServiceHotline(Activity activity) {
        HotelUtils.dialPhoneNumber(activity, activity.getString(R.string.ih_hotel_customer_service_telephone_cal));
    }

    /** Asks the partner host to open its online service for the order. */
    public void openOnlineService(String orderSerialId, Activity activity) {
        Intent intent = new Intent(ACTION_ONLINE_SERVICE);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("orderSerialId", orderSerialId);
        activity.sendBroadcast(intent);
    }
}
