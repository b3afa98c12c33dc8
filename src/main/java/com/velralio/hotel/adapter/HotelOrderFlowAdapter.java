package com.velralio.hotel.adapter;

import android.content.Context;

import com.velralio.hotel.entity.OrderFlowDetail;

import java.util.List;

public class HotelOrderFlowAdapter extends HotelTextListAdapter<OrderFlowDetail> {

    public HotelOrderFlowAdapter(Context context, List<OrderFlowDetail> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(OrderFlowDetail item) {
        return item.operateTime + "  " + item.operateDesc;
    }
}
