package com.velralio.hotel.utils;

import android.content.Context;
import android.content.Intent;

import com.velralio.hotel.entity.HotelListItem;

public class UtilHotelDetailsAbout {

    public static Intent getHotelDetailsIntent(Context context) {
        return new Intent().setClassName(context, "com.velralio.hotel.activity.HotelDetailsActivity");
    }

    /** The list row's hotel, picture and price, read by the details page while it loads. */
    public static void putHotelListItemExtras(Intent intent, HotelListItem item, Context context) {
        intent.putExtra("hotelId", item.getHotelId());
        intent.putExtra("isFromHotelList", true);
        intent.putExtra("skeleton_titleImage_url", item.getPicUrl());
        intent.putExtra("listLowestPriceSubCoupon", item.getLowestPriceSubCoupon());
    }
}
