/*
 * Hotel-specific base for the booking payment counter. Once the parent installs its payment
 * callback, this class requests the order detail from a member or non-member endpoint, chosen by
 * login state. When asked for a refund token, it posts the order id. Responses arrive in
 * onTaskPost, which keeps only HotelAPI and PaymentExtraApi calls. It sends order details to
 * HotelOrderCostHelper and token data to resolveGetTokenData. Both request builders read the
 * inherited orderId, so it must be set before setPaymentCallback or tryRequestBefundToken runs.
 */
package com.velralio.hotel.activity.payment;

import android.content.res.Resources;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.payment.bean.GetBefundTokenReq;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.utils.HotelOrderCostHelper;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.booking.activity.AbsBookingPaymentCounterActivity;
import com.velralio.payment.utils.PaymentUtil;

public abstract class BookingHotelPaymentCounterImpl extends AbsBookingPaymentCounterActivity {

    @Override
    public Resources getResources() {
        // Resources come from the application context instead of this activity, so string lookups
        // made through this activity resolve against the application's configuration.
        return getApplicationContext().getResources();
    }

    @Override
    public void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> bussinessResponse) {
        super.onTaskPost(request, bussinessResponse);
        // The parent has already seen every response, including null ones. Only this class's own
        // handling stops here.
        if (bussinessResponse == null) {
            return;
        }
        // Responses from any other API enum are left entirely to the parent's handling.
        if (!request.getRequestOption().getHusky().getClass().equals(PaymentExtraApi.class) && !request.getRequestOption().getHusky().getClass().equals(HotelAPI.class)) {
            return;
        }
        IHusky iHusky = request.getRequestOption().getHusky();
        if (iHusky instanceof HotelAPI) {
            HotelAPI orderApi = (HotelAPI) iHusky;
            switch (orderApi) {
                case getHotelOrder:
                    // When checkResponseIsError reports an error, the order detail is not parsed
                    // at all.
                    if (checkResponseIsError(bussinessResponse.toString()))
                        return;
                    parseOrderDetail(bussinessResponse.toString());
                    break;
                // Non-member lookups are parsed into the same GetHotelOrderResp, so both branches
                // share parseOrderDetail.
                case getNonMemberHotelOrder://非会员接口
                    if (checkResponseIsError(bussinessResponse.toString()))
                        return;
                    parseOrderDetail(bussinessResponse.toString());
                    break;
                default:
                    break;
            }

        } else if (iHusky instanceof PaymentExtraApi) {
            PaymentExtraApi orderApi = (PaymentExtraApi) iHusky;
            switch (orderApi) {
                case hotel_getPayToken:
                    if (checkResponseIsError(bussinessResponse.toString()))
                        return;
                    try {
                        // Only a payload that fails to parse shows the payback error. A payload
                        // that parses is handed on as a JSONObject.
                        resolveGetTokenData(JSON.parseObject(bussinessResponse.toString()));
                    } catch (JSONException e) {
                        PaymentUtil.showMessage(this, getString(R.string.ih_hotel_order_payback_error));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 解析订单Item
     */
    private void parseOrderDetail(String bussinessResponse) {
        GetHotelOrderResp getOrderResp = null;
        try {
            // If the body's top level is not a JSON object, the cast fails. The broad catch below
            // turns that into the same error message that a null result gets.
            getOrderResp = JSON.toJavaObject((JSONObject) JSON.parse(bussinessResponse), GetHotelOrderResp.class);

            if (getOrderResp != null) {
                HotelOrderCostHelper mHelper = new HotelOrderCostHelper(this);
                mHelper.handleOrderResp(getOrderResp);
            } else {
                PaymentUtil.showMessage(this, getString(R.string.ih_hotel_payment_order_detail_error));
            }
        } catch (Exception e) {
            LogWriter.logException("BaseActivity", "", e);
            PaymentUtil.showMessage(this, getString(R.string.ih_hotel_payment_order_detail_error));
        }
    }

    /**
     * 请求订单详情，会员与非会员使用不同的接口。
     */
    private void showBackConfirm() {
        // Despite its name, this only issues an order-detail request. The result comes back
        // through onTaskPost into parseOrderDetail.
        RequestOption requestOption = new RequestOption();
        JSONObject jsonParam = new JSONObject();
        // Members send OrderNo with a capital O plus their member level. Non-members send
        // lowercase orderNo and isNoMobileQuery true, so the key casing must match each endpoint.
        if (User.getInstance().isLogin()) {
            jsonParam.put("OrderNo", orderId);
            jsonParam.put("memberLevel", User.getInstance().getNewMemelevel());
            requestOption.setJsonParam(jsonParam);
            requestHttp(requestOption, HotelAPI.getHotelOrder, StringResponse.class, true);
        } else {
            // 酒店非会员查询参数
            jsonParam.put("orderNo", orderId);
            jsonParam.put("isNoMobileQuery", true);
            requestOption.setJsonParam(jsonParam);
            requestHttp(requestOption, HotelAPI.getNonMemberHotelOrder, StringResponse.class, true);
        }
    }

    @Override
    public void finish() {
        // When the running instance is BookingHotelPaymentCounter, getSuperclass resolves to this
        // Impl class, and that class name is what gets removed from the hotel stack.
        ActivityStackManager.getInstance().removeItem("com.velralio.android.hotel", getClass().getSuperclass().getName(),
                9527);
        super.finish();
    }

    @Override
    protected void setPaymentCallback() {
        super.setPaymentCallback();

        // The order-detail request is sent only after the parent has set up its callback.
        showBackConfirm();
    }

    @Override
    public void tryRequestBefundToken() {
        // The reply is handled by the hotel_getPayToken case in onTaskPost.
        GetBefundTokenReq req = new GetBefundTokenReq();
        req.OrderId = orderId;
        requestHttp(req, PaymentExtraApi.hotel_getPayToken, StringResponse.class);
    }
}
