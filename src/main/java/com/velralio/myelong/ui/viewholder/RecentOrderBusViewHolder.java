/*
 * Recent-order card for a bus ticket. The constructor inflates the layout and looks up its views.
 * The two-argument setDataAttachToView renders through the one-argument overload and then sets the
 * order-source label through the adapter helper. The one-argument overload fills the status and
 * its colour, the route, the price, the departure time, the station and the bus number with type.
 * setBottomContaierVisible shows or collapses the bottom button area independently of the data.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.adapter.MyElongRecentOrderAdapter;
import com.velralio.myelong.entity.RecentBusOrderInfo;
import com.velralio.myelong.utils.MyElongUserUtil;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;

public class RecentOrderBusViewHolder extends LinearLayout {

    private TextView ditchTypeTV;

    private TextView statusTV;

    private TextView placeTV;

    private TextView amountTV;

    private TextView startTimeTV;

    private TextView startStationTV;

    private TextView plateNumberTV;

    /**
     * Only its visibility is changed from this class.
     */
    private FrameLayout bottomContainer;

    public RecentOrderBusViewHolder(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.uc_layout_recent_order_bus_ticket_item, this);
        bindViews();
    }

    private void bindViews() {
        ditchTypeTV = (TextView) findViewById(R.id.recent_order_ditch_type);
        statusTV = (TextView) findViewById(R.id.recent_order_bus_status);
        placeTV = (TextView) findViewById(R.id.recent_order_bus_start_end_place);
        amountTV = (TextView) findViewById(R.id.recent_order_bus_amount);
        startTimeTV = (TextView) findViewById(R.id.recent_order_bus_start_time);
        startStationTV = (TextView) findViewById(R.id.recent_order_bus_start_station);
        plateNumberTV = (TextView) findViewById(R.id.recent_order_bus_ticket_number_plate);

        // The button is looked up here but is not stored or wired.
        TextView buttonTV = (TextView) findViewById(R.id.recent_order_hotel_button_0);

        bottomContainer = (FrameLayout) findViewById(R.id.recent_order_hotel_button_layout);
    }

    public void setBottomContaierVisible(boolean visible) {
        // Guards against a layout without the button area. GONE collapses it, so it takes no
        // space.
        if (bottomContainer != null) {
            int visibility = visible ? VISIBLE : GONE;
            bottomContainer.setVisibility(visibility);
        }
    }

    public void setDataAttachToView(RecentBusOrderInfo busInfo, int position) {
        // A null order skips both the content and the source label, leaving what was shown before.
        if (busInfo == null) {
            return;
        }
        setDataAttachToView(busInfo);
        MyElongRecentOrderAdapter.setOrderSourceView(position, ditchTypeTV, busInfo.orderSource);
    }

    /**
     * Can be called alone to render content without touching the order-source label.
     */
    public void setDataAttachToView(RecentBusOrderInfo busInfo) {
        if (busInfo == null) {
            return;
        }
        statusTV.setText(busInfo.orderStatusDescShow);
        statusTV.setTextColor(getResources().getColor(statusColorRes(busInfo.orderStatusDescShow)));
        placeTV.setText(busInfo.startCityName + "—" + busInfo.destCityName);
        // Prefixes the yen sign to the price formatted by MyElongUserUtil.
        amountTV.setText("¥" + MyElongUserUtil.formatPrice(busInfo.gpayAmount));
        // Reformats deliveryBeginTime from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping the
        // year and seconds, after the "发车" prefix.
        startTimeTV.setText("发车" + MyElongUtils.formatDate(busInfo.deliveryBeginTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        // An empty or missing station name shows as blank text.
        startStationTV.setText(StringUtils.isEmpty(busInfo.startStationName) ? "" : busInfo.startStationName);
        plateNumberTV.setText(busInfo.busNo + " " + busInfo.busType);
    }

    /**
     * Mapping specific to bus orders: waiting, unpaid-timeout and failed states are orange,
     * successful issue is green, issuing or seat-holding is blue and cancelled is grey. Empty or
     * unknown status text stays black.
     */
    private int statusColorRes(String status) {
        if (StringUtils.isEmpty(status)) {
            return R.color.uc_common_black;
        }

        switch (status.trim()) {
            case "待支付":
            case "等待支付":
            case "超时未付":
            case "出票失败":
            case "占座失败":
                return R.color.uc_recent_order_status_orange;
            case "出票成功":
                return R.color.uc_recent_order_status_green;
            case "出票中":
            case "占座中":
                return R.color.uc_recent_order_status_blue;
            case "已取消":
                return R.color.uc_color_888888;
            default:
                return R.color.uc_common_black;
        }
    }
}
