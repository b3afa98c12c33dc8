package com.velralio.hotel.utils;

import android.content.Context;
import android.content.Intent;

public class UtilHotelDetailsAbout {

    public static Intent getHotelDetailsIntent(Context context) {
        return new Intent().setClassName(context, "com.velralio.hotel.activity.HotelDetailsActivity");
    }
}
