package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.entity.HotelOrderDetailsTEResp;

public class OrderDetailsFunctionNPS extends HotelOrderDetailsModel {
    private TextView contentView;

    public OrderDetailsFunctionNPS(HotelOrderDetailsTEActivity activity, String moduleName) {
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
        contentView.setVisibility(View.GONE);
    }

    /** The survey question of the order, shown once the server has one. */
    public void onNpsResult(JSONObject json) {
        String question = json == null ? null : json.getString("title");
        contentView.setText(question);
        contentView.setVisibility(question == null ? View.GONE : View.VISIBLE);
    }

    public void onSubmitSuccess() {
        contentView.setVisibility(View.GONE);
    }
}
