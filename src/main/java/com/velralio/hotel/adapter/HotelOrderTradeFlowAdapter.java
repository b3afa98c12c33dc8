package com.velralio.hotel.adapter;

import android.content.Context;

import com.velralio.hotel.entity.OrderTradeFlowDetail;

import java.util.List;

public class HotelOrderTradeFlowAdapter extends HotelTextListAdapter<OrderTradeFlowDetail> {

    public HotelOrderTradeFlowAdapter(Context context, List<OrderTradeFlowDetail> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(OrderTradeFlowDetail item) {
        return item.tradeTime + "  " + item.tradeDesc + "  " + item.amount;
    }
}
