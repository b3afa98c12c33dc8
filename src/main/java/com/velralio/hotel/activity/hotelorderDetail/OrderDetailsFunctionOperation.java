package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;

public class OrderDetailsFunctionOperation extends HotelOrderDetailsModel {
    private TextView contentView;
    private String notifyUrl;

    public OrderDetailsFunctionOperation(HotelOrderDetailsTEActivity activity, String moduleName) {
        super(activity, moduleName);
    }

    public void initViews(boolean closed) {
        contentView = addSection(closed);
    }

    public void bindListeners() {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelUtils.openUrl(activity, notifyUrl);
            }
        });
    }

    public void bindOrderDetail(HotelOrderDetailsTEResp orderDetail) {
        contentView.setText(orderDetail.promotionRightsTips);
        notifyUrl = orderDetail.notifyUrl;
    }
}
