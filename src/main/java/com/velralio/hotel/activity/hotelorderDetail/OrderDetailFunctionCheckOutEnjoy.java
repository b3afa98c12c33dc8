package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;

public class OrderDetailFunctionCheckOutEnjoy extends HotelOrderDetailsModel {
    private TextView contentView;

    public OrderDetailFunctionCheckOutEnjoy(HotelOrderDetailsTEActivity activity, String moduleName) {
        super(activity, moduleName);
    }

    public void initViews(boolean closed) {
        contentView = addSection(closed);
    }

    public void bindListeners() {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.setMaxLines(contentView.getMaxLines() == 2 ? Integer.MAX_VALUE : 2);
            }
        });
    }

    public void bindOrderDetail(HotelOrderDetailsTEResp orderDetail) {
        contentView.setText(orderDetail.orderRewardTips);
    }

    public void setHotelDesc(String hotelDesc) {
        contentView.setText(hotelDesc);
    }

    public void onApplyCouponCashResult(JSONObject json, int applyType) {
        HotelUtils.showToast(activity, json.getString("msg"), false);
    }

    public void onApplyCouponCashFailed(String message, int applyType) {
        HotelUtils.showToast(activity, message, false);
    }
}
