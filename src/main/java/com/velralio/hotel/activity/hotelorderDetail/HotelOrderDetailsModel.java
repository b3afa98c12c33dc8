/*
 * Abstract base that keeps the order-detail activity and order id for subclasses. addSection
 * builds a vertical block of two text views, titled with the order id, and appends it to the
 * activity's function module layout.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;

/**
 * 订单详情和发票逻辑数据层
 */
public abstract class HotelOrderDetailsModel {
    // 上下文
    HotelOrderDetailsTEActivity activity;
    //orderId
    String orderId;

    public HotelOrderDetailsModel(HotelOrderDetailsTEActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    /** A titled section appended to the page's module list; its text view is returned. */
    protected TextView addSection(boolean hidden) {
        // The activity must already show a layout containing this id, since the found view is used
        // without a check.
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.hotel_order_detail_function_module_layout);
        LinearLayout section = new LinearLayout(activity);
        section.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(orderId);
        TextView content = new TextView(activity);
        section.addView(title);
        section.addView(content);
        // GONE hides the section and also gives up its space in the parent.
        section.setVisibility(hidden ? android.view.View.GONE : android.view.View.VISIBLE);
        layout.addView(section);
        return content;
    }
}
