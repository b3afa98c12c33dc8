package com.velralio.order;

import android.content.Context;
import android.content.Intent;

public class PublicMethodAddress {

    public static final String ACTION_HOTEL_OPENED = "com.velralio.order.HOTEL_OPENED";

    public static void notifyHotelOpened(Context context, String hotelId) {
        Intent intent = new Intent(ACTION_HOTEL_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("hotelId", hotelId);
        context.sendBroadcast(intent);
    }
}
