/*
 * Hotel variant of the new payment counter that always shows the order-detail area and adds two
 * hotel lookups to the parent's behaviour. When the parent shows order info, a payment-detail
 * request tagged 3 is sent. processTask then routes responses by their integer tag. A tag 3 reply
 * becomes a bottom cost popup, and a tag 2 order reply decides whether the order info view is
 * hidden or shown. Responses from other APIs or with other tags are left to the parent.
 */
package com.velralio.hotel.activity.payment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderCostPop;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.GetPaymentDetailTextResp;
import com.velralio.payment.AbsNewPaymentCounterActivity;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@RouteNode(path = "/HotelNewPayment")
@NBSInstrumented
public class HotelNewPayment extends AbsNewPaymentCounterActivity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelNewPayment.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelNewPayment.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelNewPayment.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelNewPayment.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelNewPayment.class.getName());
        super.onStop();
    }

    @Override
    public boolean showOrderDetailView() {
        // Always true, so the answer never depends on the order.
        return true;
    }

    @Override
    protected TextView getOrderInfoView() {
        return super.getOrderInfoView();
    }

    @Override
    public void processTask(ElongRequest request, IResponse<?> bussinessResponse) {
        super.processTask(request, bussinessResponse);
        // The parent processes every response first, including null ones.
        if (bussinessResponse == null) {
            return;
        }
        if (!request.getRequestOption().getHusky().getClass().equals(PaymentExtraApi.class) && !request.getRequestOption().getHusky().getClass().equals(HotelAPI.class)) {
            return;
        }
        Object tag = request.getRequestOption().getTag();
        // Routing uses the request tag, not the API enum, because the tag is what tells the hotel
        // lookups apart. Non-integer tags, and integers other than 2 and 3, fall through with no
        // action here.
        if(tag instanceof Integer){
            switch ((int) tag){
                // Tag 2 replies are parsed as an order to decide whether the order info row is
                // shown.
                case 2:
                    if (checkResponseIsError(bussinessResponse.toString()))
                        return;
                    updatePaymentFlowVisibility(bussinessResponse.toString());
                    break;
                case 3:
                    //获取支付明细
                    if (checkResponseIsError(bussinessResponse.toString()))
                        return;
                    // The body must be a JSON object to convert into GetPaymentDetailTextResp
                    // before the popup is built.
                    GetPaymentDetailTextResp detailTextResp = JSON.toJavaObject((JSONObject) JSON.parse(bussinessResponse.toString()), GetPaymentDetailTextResp.class);
                    try {
                        HotelOrderCostPop mPop = new HotelOrderCostPop(this,-1);
                        // With clipping disabled, the popup may extend past the screen edges when
                        // anchored to the bottom of the decor view.
                        mPop.setClippingEnabled(false);
                        mPop.bindPaymentDetail(detailTextResp);
                        mPop.show(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    } catch (Exception e) {
                        LogWriter.logException("OrderDetailsFunctionCostCancelRule", "", e);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onOrderIdResolved(String orderId) {

    }

    @Override
    protected void showOrderInfo(String orderId) {
        super.showOrderInfo(orderId);
        // The detail request follows the parent's own order-info handling. Its tag 3 reply opens
        // the cost popup in processTask.
        requestPaymentDetailText(orderId);

    }
    private void updatePaymentFlowVisibility(String bussinessResponse) {
        GetHotelOrderResp getOrderResp = null;
        try {
            getOrderResp = JSON.toJavaObject((JSONObject) JSON.parse(bussinessResponse), GetHotelOrderResp.class);

            if (getOrderResp != null) {
                // A paymentFlowType of 1 or 2 hides the order info view; any other value, for
                // example 0 or 3, shows it. A null parse result leaves the view unchanged.
                if(getOrderResp.paymentFlowType == 1 || getOrderResp.paymentFlowType ==2){
                    getOrderInfoView().setVisibility(View.GONE);
                }else {
                    getOrderInfoView().setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Parse or view failures are only logged, so the view keeps its previous visibility.
            LogWriter.logException("BaseActivity", "", e);
        }
    }

    /**
     * 查询支付明细
     */
    public void requestPaymentDetailText(String orderId) {
        RequestOption hyOption = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        hyOption.setJsonParam(jsonObject);
        hyOption.setTag(3);//为了区分是查询 Order还是支付明细
        requestHttp(hyOption, HotelAPI.getPaymentDetailText, StringResponse.class, true);
    }
}
