/*
 * Recent-order card for a flight order. renderOrder sets the status text and its colour and the
 * area title, then refills the container with RecentOrderFlightTicketInfoView children. A round
 * trip with more than one journey is split into outbound and return lists, one child each; any
 * other order gets a single child holding all of its journeys. Each child reports a pay tap back
 * to startPayment. startPayment builds the payment-counter intent from the stored order, the split
 * lists and the entity given to setHotelOrderEntity, so both must be in place before a pay tap.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.myelong.R;
import com.velralio.myelong.adapter.MyElongRecentOrderAdapter;
import com.velralio.myelong.entity.RecentFlightJourneyInfo;
import com.velralio.myelong.entity.RecentFlightOrderInfo;
import com.velralio.myelong.entity.others.HotelOrderEntity;
import com.velralio.myelong.enumerations.FlightType;
import com.velralio.myelong.enumerations.TripType;
import com.velralio.myelong.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近订单－机票
 */

public class RecentOrder4FlightTicket extends LinearLayout implements RecentOrderFlightTicketInfoView.OnPayClickListener {

    private TextView ditchTypeTV;

    private LinearLayout container;

    private TextView areaTitleTV;

    private TextView stateTV;

    /**
     * The order last passed to renderOrder. startPayment reads it, so it must match what the card
     * shows.
     */
    private RecentFlightOrderInfo orderInfo;

    /**
     * Outbound and return segments, in journey order. They are filled only on the split round-trip
     * path and reset to null otherwise, which is how startPayment tells the two cases apart.
     */
    private List<RecentFlightJourneyInfo> goJourneys;

    private List<RecentFlightJourneyInfo> backJourneys;

    /**
     * Supplies the trade token and notify URL for payment. It is set separately from the order.
     */
    private HotelOrderEntity hotelOrder;

    /**
     * True when the order's tripType is exactly "ROUND", even if the split path was not taken.
     */
    private boolean roundTrip;

    /**
     * Chains to the three-argument constructor, which does the inflation.
     */
    public RecentOrder4FlightTicket(Context context) {
        this(context, null);
    }

    private void bindViews() {
        ditchTypeTV = (TextView) findViewById(R.id.recent_order_ditch_type);
        container = (LinearLayout) findViewById(R.id.ll_flight_ticket_container);
        areaTitleTV = (TextView) findViewById(R.id.tv_flight_area_title);
        stateTV = (TextView) findViewById(R.id.tv_flight_ticket_state);
    }

    public void bindOrderInfo(RecentFlightOrderInfo orderInfo, boolean showPay, int position) {
        // A null order is ignored entirely, so the card keeps its previous content and source
        // label.
        if (orderInfo == null) {
            return;
        }
        renderOrder(orderInfo, showPay);
        MyElongRecentOrderAdapter.setOrderSourceView(position, ditchTypeTV, orderInfo.orderSource);
    }

    public void setHotelOrderEntity(HotelOrderEntity hotelOrder) {
        this.hotelOrder = hotelOrder;
    }

    public RecentOrder4FlightTicket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentOrder4FlightTicket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, and bindViews then finds the children inside
        // it. The order matters.
        LayoutInflater.from(context).inflate(R.layout.uc_item_flight_ticket_recent_order, this, true);
        bindViews();
    }

    public void renderOrder(RecentFlightOrderInfo order, boolean showPay) {
        this.orderInfo = order;
        // Old children are removed before the null check, so a null order empties the list but
        // leaves the status and title text as they were.
        container.removeAllViews();
        if (order == null) {
            return;
        }
        final BigDecimal price = order.GpayAmount;
        String status = order.orderStatusDescShow;
        stateTV.setText(status);
        // The colour is chosen from the displayed status text, not from a status code.
        stateTV.setTextColor(getResources().getColor(statusColorRes(status)));
        areaTitleTV.setText(flightTypeName(order.orderType));
        roundTrip = "ROUND".equals(order.tripType);
        int orderType = order.flightOrderType;
        int total = order.flightCount;
        // A round trip with only one journey falls to the single-view branch with roundTrip still
        // true. startPayment then finds the lists null and sends an empty description.
        if (roundTrip && order.flightJourneys.size() > 1) {
            goJourneys = new ArrayList<>();
            backJourneys = new ArrayList<>();

            for (RecentFlightJourneyInfo journey : order.flightJourneys) {
                // Journeys that are null, have an empty tripType, or match neither the go nor the
                // back value are left out of both lists.
                if (journey != null && !TextUtils.isEmpty(journey.tripType)) {
                    if (journey.tripType.equals(TripType.GO_TYPE.getValue())) {
                        goJourneys.add(journey);
                    } else if (journey.tripType.equals(TripType.BACK_TYPE.getValue())) {
                        backJourneys.add(journey);
                    }
                }
            }

            RecentOrderFlightTicketInfoView goInfoView = new RecentOrderFlightTicketInfoView(getContext());
            // Both halves get the same total price, pay flag, order type and flight count; only
            // the journey list differs.
            goInfoView.setData(goJourneys, true, price, showPay, orderType, total);
            goInfoView.setPayClickListener(this);
            container.addView(goInfoView);
            RecentOrderFlightTicketInfoView backInfoView = new RecentOrderFlightTicketInfoView(getContext());
            backInfoView.setData(backJourneys, true, price, showPay, orderType, total);
            backInfoView.setPayClickListener(this);
            container.addView(backInfoView);
        } else {
            goJourneys = null;
            backJourneys = null;
            RecentOrderFlightTicketInfoView infoView = new RecentOrderFlightTicketInfoView(getContext());
            infoView.setData(order.flightJourneys, false, price, showPay, orderType, total);
            infoView.setPayClickListener(this);
            container.addView(infoView);
        }
    }

    /**
     * Maps the trimmed status text to a colour: orange for processing, waiting and partial states,
     * green for completed issue or refund, blue for ticketing or change in progress, grey for
     * cancelled. Black covers empty text and any other wording.
     */
    private int statusColorRes(String status) {
        if (StringUtils.isEmpty(status)) {
            return R.color.uc_common_black;
        }

        switch (status.trim()) {
            case "订单处理中":
            case "待支付":
            case "等待支付":
            case "待出票":
            case "等待出票":
            case "部分出票":
            case "部分退票":
            case "部分退款":
            case "处理中":
                return R.color.uc_recent_order_status_orange;
            case "已出票":
            case "已退票":
            case "已退款":
            case "已经出票":
            case "已经退票":
            case "已经退款":
                return R.color.uc_recent_order_status_green;
            case "出票中":
            case "退票申请中":
            case "签转处理中":
                return R.color.uc_recent_order_status_blue;
            case "已取消":
            case "取消":
                return R.color.uc_color_888888;
            default:
                return R.color.uc_common_black;
        }
    }

    /**
     * Both DOMESTIC and INTERNATIONAL give the same label. Any other value keeps the "未知机票类型"
     * default.
     */
    private String flightTypeName(String orderType) {
        String flightTypeName = "未知机票类型";
        switch (orderType) {
            case "DOMESTIC":
                flightTypeName = "机票";
                break;
            case "INTERNATIONAL":
                flightTypeName = "机票";
                break;
        }
        return flightTypeName;
    }

    @Override
    public void startPayment() {
        Intent intent;
        try {
            intent = Mantis.buildIntent(getContext(), RouteConfig.FlightsPaymentCounterImpl.getPackageName(), RouteConfig.FlightsPaymentCounterImpl.getAction());
            intent.putExtra("orderId", orderInfo.gorderId);
            // The payment product label depends on the FlightType match and is empty for other
            // order types.
            intent.putExtra("hotelName", FlightType.DOMESTIC_TYPE.getValue().equals(orderInfo.orderType) ? "国内机票"
                            : FlightType.INTERNATIONAL_TYPE.getValue().equals(orderInfo.orderType) ? "国际机票" : "");
            intent.putExtra("weiXinProductName", "行远机票（机票订单ID：" + orderInfo.gorderId + ")");
            // Sends the order's pay amount as a double.
            intent.putExtra("totalPrice", orderInfo.GpayAmount.doubleValue());

            intent.putExtra("tradeToken", hotelOrder.getTradeNo());
            intent.putExtra("notifyUrl", hotelOrder.getNotifyUrl());
            intent.putExtra("payFrom", 2);
            intent.putExtra("isCanback", true);
            intent.putExtra("isFromGenerateOrder", false);
            intent.putExtra("descTitle", orderInfo.orderStatusTips);

            List<RecentFlightJourneyInfo> flightJourneyInfos = orderInfo.flightJourneys;
            String flightInfo = "";
            // Round trip: two lines, each built from the first segment's date, city and time plus
            // the last segment's arrival city. For example, outbound segments A→B and B→C give "去:
            // <date> A-C <time> 起飞".
            if (roundTrip) {// 往返
                if (goJourneys != null && backJourneys != null) {
                    RecentFlightJourneyInfo goDepartFlight = goJourneys.get(0);
                    RecentFlightJourneyInfo goArriveFlight = goJourneys.get(goJourneys.size() - 1);
                    RecentFlightJourneyInfo backDepartFlight = backJourneys.get(0);
                    RecentFlightJourneyInfo backArriveFlight = backJourneys.get(backJourneys.size() - 1);

                    flightInfo = "去: " + goDepartFlight.departDate + " " + goDepartFlight.departCityNameCn + "-"
                                    + goArriveFlight.arriveCityNameCn + " " + goDepartFlight.departTime + " 起飞\n"
                                    + "返: " + backDepartFlight.departDate + " " + backDepartFlight.departCityNameCn
                                    + "-" + backArriveFlight.arriveCityNameCn + " " + backDepartFlight.departTime + " 起飞";
                }
            } else {
                // 单程或多程-只显示第一个航班和最后一个航班
                if (flightJourneyInfos != null && flightJourneyInfos.size() > 0) {
                    // One-way or multi-leg: only the first departure and the last arrival are
                    // shown. With legs A→B and B→C the text reads "<date> A-C <time> 起飞".
                    RecentFlightJourneyInfo departFilght = flightJourneyInfos.get(0);
                    RecentFlightJourneyInfo arriveFlight = flightJourneyInfos.get(flightJourneyInfos.size() - 1);
                    flightInfo = departFilght.departDate + " " + departFilght.departCityNameCn + "-"
                                    + arriveFlight.arriveCityNameCn + " " + departFilght.departTime + " 起飞";
                }
            }
            // Stays empty if the needed lists were null or empty.
            intent.putExtra("descSubhead", flightInfo);
            getContext().startActivity(intent);
        } catch (Exception e) {
            LogWriter.logException("RecentOrder4FlightTicke", "", (Throwable) e);
        }

    }
}
