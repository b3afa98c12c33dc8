package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.entity.AdditionProductDetail;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;

public class OrderDetailsFunctionSuperValue extends HotelOrderDetailsModel {
    private TextView contentView;

    public OrderDetailsFunctionSuperValue(HotelOrderDetailsTEActivity activity, String moduleName) {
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
        StringBuilder text = new StringBuilder();
        if (orderDetail.addtionProductDetailList != null) {
            for (AdditionProductDetail detail : orderDetail.addtionProductDetailList) {
                text.append(detail.getProductAmount()).append('\n');
            }
        }
        contentView.setText(text.toString().trim());
    }
}
