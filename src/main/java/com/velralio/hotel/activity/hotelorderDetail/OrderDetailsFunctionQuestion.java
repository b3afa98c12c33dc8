package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;

public class OrderDetailsFunctionQuestion extends HotelOrderDetailsModel {
    private TextView contentView;
    private String jumpUrl;

    public OrderDetailsFunctionQuestion(HotelOrderDetailsTEActivity activity, String moduleName) {
        super(activity, moduleName);
    }

    public void initViews(boolean closed) {
        contentView = addSection(closed);
    }

    public void bindListeners() {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelUtils.openUrl(activity, jumpUrl);
            }
        });
    }

    public void bindOrderDetail(HotelOrderDetailsTEResp orderDetail) {
        if (orderDetail.tQuestionList != null && orderDetail.tQuestionList.onlineService != null) {
            contentView.setText(orderDetail.tQuestionList.onlineService.title);
            jumpUrl = orderDetail.tQuestionList.onlineService.jumpUrl;
        }
    }
}
