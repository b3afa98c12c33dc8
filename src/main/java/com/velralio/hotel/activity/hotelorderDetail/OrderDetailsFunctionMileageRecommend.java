package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.entity.HotelOrderDetailsTEResp;

public class OrderDetailsFunctionMileageRecommend extends HotelOrderDetailsModel {
    private TextView contentView;

    public OrderDetailsFunctionMileageRecommend(HotelOrderDetailsTEActivity activity, String moduleName) {
        super(activity, moduleName);
    }

    public void initViews(boolean closed) {
        contentView = addSection(closed);
    }

    public void bindListeners() {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.setVisibility(View.GONE);
            }
        });
    }

    public void bindOrderDetail(HotelOrderDetailsTEResp orderDetail) {
        contentView.setText(orderDetail.orderRewardTips);
    }
}
