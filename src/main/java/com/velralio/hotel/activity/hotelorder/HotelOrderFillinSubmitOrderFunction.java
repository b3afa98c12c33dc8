package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderDetailsTEActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.vup.VupManager;
import com.velralio.myelong.usermanager.User;
import com.dp.android.elong.vup.VupHotel;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * The fill-in page's submit: sends generateHotelOrderV2 with the form's order parameters, and once
 * the order exists hands it to the payment counter (prepay, guarantee or pay-at-hotel booking
 * counter, by HotelOrderFillinUtils.createPaymentCounterIntent) or, with nothing to pay now, to
 * the order's details. Payment outcomes (paid, cancelled, failed, pay-score results) end on the
 * order's details too, since the order exists from here on.
 */
public class HotelOrderFillinSubmitOrderFunction extends HotelOrderFillinFunctionModel {

    /** Request code of the payment counter; onActivityResult passes its answer to handleCheckResult. */
    public static final int REQUEST_PAYMENT = 4;

    /** Number of submits on this page (the price-change confirmation resubmits). */
    public int submitCount;
    /** 0 idle, 1 order request sent, 2 order created, 3 handed to payment. */
    private int submitStatus;
    private HotelOrderSubmitParam submitParam;
    private BigDecimal insurancePrice = BigDecimal.ZERO;
    private HotelDetailsResponse hotelDetails;
    private String orderNo;

    public HotelOrderFillinSubmitOrderFunction(HotelOrderActivity activity) {
        super(activity);
        Object details = activity.getIntent() == null ? null
                : activity.getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
        if (details instanceof HotelDetailsResponse) {
            hotelDetails = (HotelDetailsResponse) details;
        }
    }

    public void initViews(boolean showBalanceCard) {
        submitStatus = 0;
    }

    /** The submit button is the activity's own (it runs the form checks first). */
    public void bindListeners() {
    }

    public void refresh() {
        if (submitStatus == 1) {
            submitStatus = 0;
        }
    }

    public void setSubmitStatus(int status) {
        submitStatus = status;
    }

    public void updateSubmitParam(HotelOrderSubmitParam param) {
        submitParam = param;
    }

    public void setInsurancePrice(BigDecimal price, HotelOrderSubmitParam param) {
        insurancePrice = price == null ? BigDecimal.ZERO : price;
        submitParam = param;
    }

    public HotelDetailsResponse getHotelDetails() {
        return hotelDetails;
    }

    /** Sends the order; a second tap while the request is out is ignored. */
    public void submitOrder(HotelOrderSubmitParam param) {
        if (param == null || submitStatus == 1) {
            return;
        }
        submitParam = param;
        JSONObject json = (JSONObject) JSON.toJSON(param);
        json.put("submitCount", submitCount);
        if (insurancePrice.signum() > 0) {
            json.put("insurancePrice", insurancePrice);
        }
        RequestOption option = new RequestOption();
        option.setJsonParam(json);
        submitStatus = 1;
        activity.requestHttp(option, HotelAPI.generateHotelOrderV2, StringResponse.class, true);
    }

    /**
     * An error answer to the order request: the page becomes submittable again; false lets the
     * activity show the server's message.
     */
    public boolean handleGenerateOrderResp(String errorCode, String errorMessage, GenerateHotelOrderResp resp, HotelOrderSubmitParam param) {
        submitStatus = 0;
        return false;
    }

    /** The order exists: pay now when something is due, else show the order. */
    public void handleOrderGenerated(GenerateHotelOrderResp resp, HotelOrderSubmitParam param) {
        if (resp == null || TextUtils.isEmpty(resp.getOrderNo())) {
            submitStatus = 0;
            return;
        }
        submitParam = param;
        orderNo = resp.getOrderNo();
        submitStatus = 2;
        if (!User.getInstance().isLogin()) {
            keepGuestOrder(resp, param);
        }
        if (resp.getPayAmount() > 0) {
            goToPay(orderNo, resp.getPayAmount(), 0);
        } else {
            openOrderDetails(orderNo);
        }
    }

    /**
     * A guest's order is kept on the device (VupManager's list), for the orders looked up without
     * login, when its number fits the list's int order number.
     */
    private void keepGuestOrder(GenerateHotelOrderResp resp, HotelOrderSubmitParam param) {
        int guestOrderNo;
        try {
            guestOrderNo = Integer.parseInt(resp.getOrderNo());
        } catch (NumberFormatException e) {
            return;
        }
        VupHotel hotel = VupManager.hotel;
        JSONObject detail = new JSONObject();
        detail.put("HotelId", param.HotelId);
        detail.put("HotelName", param.HotelName);
        hotel.setHotelDetail(detail.toJSONString());
        hotel.setOrderno(guestOrderNo);
        hotel.setGuestnames(param.GuestNames == null ? null : TextUtils.join(",", param.GuestNames));
        hotel.setConnectormobile(param.ConnectorMobile);
        hotel.setCityName(param.CityName);
        hotel.setCheckindate(param.ArriveDate);
        hotel.setCheckoutdate(param.LeaveDate);
        hotel.setBookdate(Calendar.getInstance());
        hotel.setRoomCount(param.RoomCount);
        hotel.setRoomTypeName(param.getRoomTypeName());
        hotel.setPayAmount(resp.getPayAmount());
        JSONObject price = new JSONObject();
        price.put("Currency", param.Currency);
        price.put("SumPrice", param.TotalPriceRmb);
        hotel.setPriceInfoJson(price.toJSONString());
        VupManager.getInstance(activity).addOrder(activity, hotel.createHotelOrderListFormatStr());
    }

    /** An order made by the order-creation path that answers with its id only. */
    public boolean handleCreatedOrder(String errorCode, String errorMessage, String orderId, HotelOrderSubmitParam param) {
        if (TextUtils.isEmpty(orderId)) {
            submitStatus = 0;
            return false;
        }
        submitParam = param;
        orderNo = orderId;
        goToPay(orderId);
        return true;
    }

    public void goToPay(String orderId) {
        goToPay(orderId, submitParam == null ? 0 : submitParam.getTotalPrice(), 0);
    }

    public void goToPay(long orderId) {
        goToPay(String.valueOf(orderId));
    }

    public void goToPayWithFlow(long orderId, int payFrom) {
        goToPay(String.valueOf(orderId), submitParam == null ? 0 : submitParam.getTotalPrice(), payFrom);
    }

    private void goToPay(String orderId, double amount, int payFrom) {
        boolean prepay = submitParam != null && submitParam.RoomInfo != null && submitParam.RoomInfo.isPrepayRoom();
        boolean booking = submitParam != null && submitParam.RoomInfo != null && submitParam.RoomInfo.isBookingProduct();
        Intent intent = HotelOrderFillinUtils.createPaymentCounterIntent(activity, prepay, booking);
        intent.putExtra("orderId", orderId);
        intent.putExtra("totalPrice", amount);
        intent.putExtra("isCanback", true);
        intent.putExtra("payFrom", payFrom);
        if (submitParam != null) {
            intent.putExtra("hotelName", submitParam.HotelName);
            intent.putExtra("descTitle", submitParam.HotelName);
            intent.putExtra("weiXinProductName", submitParam.HotelName + "（酒店订单ID：" + orderId + ")");
        }
        submitStatus = 3;
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /** Back from the payment counter, paid or not: the order is shown. */
    public void handleCheckResult(int resultCode, Intent data, GenerateHotelOrderResp resp) {
        String id = resp != null && !TextUtils.isEmpty(resp.getOrderNo()) ? resp.getOrderNo() : orderNo;
        if (!TextUtils.isEmpty(id)) {
            openOrderDetails(id);
        }
    }

    public void onOrderRequestFailed(String orderId) {
        openOrderDetails(orderId);
    }

    public void onPayFailed(long orderId, int kind) {
        openOrderDetails(String.valueOf(orderId));
    }

    public void handleAuthFailure(long orderId, int kind) {
        openOrderDetails(String.valueOf(orderId));
    }

    public void onPayScoreOrderFinished(long orderId, int kind) {
        openOrderDetails(String.valueOf(orderId));
    }

    public void checkOrderStatus(long orderId, int kind) {
        openOrderDetails(String.valueOf(orderId));
    }

    public void requestOrderResult(long orderId, int kind) {
        openOrderDetails(String.valueOf(orderId));
    }

    /** Asks the server to open a WeChat pay-score order for the order (credit stay). */
    public void createPayScoreOrder(String orderId, String hotelName, String openId, Object clientInfo) {
        JSONObject json = new JSONObject();
        json.put("orderId", orderId);
        json.put("hotelName", hotelName);
        json.put("openId", openId);
        json.put("clientInfo", clientInfo);
        RequestOption option = new RequestOption();
        option.setJsonParam(json);
        activity.requestHttp(option, HotelAPI.createPayScoreOrder, StringResponse.class, true);
    }

    public void openWeChatPayScore(String orderId, String hotelName, String openId, String appId) {
        createPayScoreOrder(orderId, hotelName, openId, appId);
    }

    private void openOrderDetails(String orderId) {
        if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
            return;
        }
        Intent intent = new Intent(activity, HotelOrderDetailsTEActivity.class);
        intent.putExtra("OrderID", orderId);
        intent.putExtra("from", "hotelFillin");
        startActivity(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
