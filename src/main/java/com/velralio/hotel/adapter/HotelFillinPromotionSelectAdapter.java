package com.velralio.hotel.adapter;

import android.app.Activity;

import com.velralio.hotel.entity.HotelOrderFee;

import java.util.List;

public class HotelFillinPromotionSelectAdapter extends HotelFillinPromotionAdapter {

    public HotelFillinPromotionSelectAdapter(Activity activity, boolean orderScene, List<HotelOrderFee> fees, PromotionListener listener) {
        super(activity, orderScene, fees, listener);
    }
}
