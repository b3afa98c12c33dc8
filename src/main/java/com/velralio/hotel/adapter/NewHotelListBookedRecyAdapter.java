package com.velralio.hotel.adapter;

import android.content.Context;

public class NewHotelListBookedRecyAdapter extends HotelListBookedRecyAdapter {

    public NewHotelListBookedRecyAdapter(Context context) {
        super(context);
    }
}
