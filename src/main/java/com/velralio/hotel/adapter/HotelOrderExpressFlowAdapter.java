package com.velralio.hotel.adapter;

import android.content.Context;

import com.velralio.entity.DeliveryDetailInfo;

import java.util.List;

public class HotelOrderExpressFlowAdapter extends HotelTextListAdapter<DeliveryDetailInfo> {

    public HotelOrderExpressFlowAdapter(Context context, List<DeliveryDetailInfo> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(DeliveryDetailInfo item) {
        return item.getDealTime() + "  " + item.getDeliveryStage() + "\n" + item.getDesc();
    }
}
