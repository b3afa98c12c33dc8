package com.velralio.hotel.adapter;

import android.content.Context;

import com.velralio.hotel.entity.AdditionMemberRight;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderRoomCouponSelectAdapter extends HotelOrderHongbaoSelectAdapter {

    public HotelOrderRoomCouponSelectAdapter(Context context, List<AdditionMemberRight> coupons, ArrayList<Integer> promotionMethods, int selectedIndex) {
        super(context, coupons, promotionMethods, selectedIndex);
    }

    @Override
    protected String getItemText(int position) {
        return ((AdditionMemberRight) items.get(position)).getRightId();
    }
}
