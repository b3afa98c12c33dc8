/*
 * Fills the cost-module row from a HotelOrderFee: title and desc go in as text, and the label view
 * appears only when getHongbaoLabel has a value.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.hotel.entity.HotelOrderFee;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelOrderCostModuleNormalAdapter extends HotelOrderCostModuleAdapter<HotelOrderFee> {

    public HotelOrderCostModuleNormalAdapter(Context context, List<HotelOrderFee> items) {
        super(context, items);
    }

    @Override
    void bindView(HotelOrderFee item, TextView titleView, TextView descView, TextView labelView) {
        // Each view is null-checked, since the base class passes whatever findViewById returned.
        if (titleView != null) {
            titleView.setText(item.title);
        }
        if (descView != null) {
            descView.setText(item.desc);
        }
        if (labelView != null) {
            // An empty getHongbaoLabel value, as judged by StringUtils.isEmpty, hides the label so
            // no blank badge is left.
            if (!StringUtils.isEmpty(item.getHongbaoLabel())) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(item.getHongbaoLabel());
            } else {
                labelView.setVisibility(View.GONE);
            }
        }
    }
}
