package com.velralio.hotel.adapter;

import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;

/** The genders a policyholder can give; the item is the gender's name. */
public class HotelOrderPolicyHolderSexAdapter extends HotelOrderPolicyHolderIDTypeAdapter {

    @Override
    protected String nameOf(int value) {
        return HotelOrderFillinUtils.getGenderName(value);
    }
}
