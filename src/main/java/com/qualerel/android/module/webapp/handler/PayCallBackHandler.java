/*
 * Turns the H5 order-payment call into two steps. First a network request fetches the order's pay
 * details; then startActivityForResult opens the payment counter plugin with an intent built from
 * the parameters and the response. Three fields carry state between the steps: the parsed call,
 * its parameters and the pay response. On a request error the page gets a callback with status 0.
 * On success no callback is sent from here; the call is stored in the callback holder before the
 * activity starts.
 */
package com.qualerel.android.module.webapp.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.velralio.base.BaseApplication;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.myelong.usermanager.User;
import com.qualerel.android.module.webapp.entity.base.PayCreditcardParamsObject;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.dp.android.webapp.entity.pay.WebAppGetPayInfoReq;
import com.qualerel.android.module.webapp.entity.pay.WebAppGetPayInfoResp;
import com.qualerel.android.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.android.module.webapp.view.handler.IWebapp;
import com.qualerel.android.module.webapp.view.helper.Mantis;
import com.qualerel.elong.webview.ElongAPI;

/**
 * Handles "flight_pay_platform" by fetching pay info for the order and then opening the payment
 * counter. State is held in fields between the request and its callback; each callback restores
 * the parameters of its own call before the payment counter is opened.
 */
public class PayCallBackHandler extends ServiceWebappPlugin {
    /**
     * Set by handleFlightPay, read by requestPayInfo to build the request and by
     * launchPaymentCounter for the intent extras. A later call overwrites it before an earlier
     * response arrives.
     */
    private PayCreditcardParamsObject creditcardParams;
    private H5CallTObject<PayCreditcardParamsObject> creditcardCall;
    /**
     * Filled only in onSuccess, just before launchPaymentCounter reads it; it stays null until the
     * first successful response.
     */
    private WebAppGetPayInfoResp payInfoResp;

    public PayCallBackHandler(IWebapp webapp) {
        super(webapp);
    }

    @Override
    public void handleCallContent(H5CallContent h5CallContent) {
        if ("flight_pay_platform".equals(h5CallContent.jsApiName)) {
            handleFlightPay(h5CallContent);
        } else {
            super.handleCallContent(h5CallContent);
        }
    }

    private void handleFlightPay(H5CallContent h5CallContent) {
        //获取参数
        creditcardCall = h5CallContent.getH5CallContentObject(PayCreditcardParamsObject.class);
        // When the call or its param fails to parse, no request is made and no callback is sent.
        if (creditcardCall != null && creditcardCall.param != null) {
            PayCreditcardParamsObject paramsObject = creditcardCall.param;
            String pluginName = creditcardCall.CBPluginName;
            String tagName = creditcardCall.CBTagName;
            if (paramsObject != null) {
                String isGroup = paramsObject.tagname;
                // The parameters are stored before the request because requestPayInfo reads the
                // order id, the international flag and subPayId from this field, not from its
                // argument.
                creditcardParams = paramsObject;
                requestPayInfo(creditcardCall);
            }
        }
    }

    private void requestPayInfo(final H5CallTObject<PayCreditcardParamsObject> callObject) {
        WebAppGetPayInfoReq reqBody = new WebAppGetPayInfoReq();
        reqBody.memberId =  User.getInstance().getMemberId();
        reqBody.orderId = creditcardParams.orderSerialId;
        reqBody.channel = 464;
        // International orders send projectSource 2 and, when present, subPayId. Domestic orders
        // send 1 and no subPayId.
        if (creditcardParams.isInternational) {
            reqBody.projectSource = 2;
            if(!TextUtils.isEmpty(creditcardParams.subPayId)){
                reqBody.subPayId = creditcardParams.subPayId;
            }
        } else {
            reqBody.projectSource = 1;
        }
        reqBody.setHusky(ElongAPI.getPayinfo);
        ElongHttpClient.requestWithBackCallback(reqBody, WebAppGetPayInfoResp.class, new ElongReponseCallBack<WebAppGetPayInfoResp>() {
            @Override
            public void onSuccess(WebAppGetPayInfoResp webAppGetPayInfoResp) {
                // The response is dropped silently when it is null or when the activity is gone or
                // finishing. In those cases no counter opens and the page gets no callback.
                if (webAppGetPayInfoResp == null || webapp.getWebappActivity() == null || webapp.getWebappActivity().isFinishing()) {
                    return;
                }
                // launchPaymentCounter reads creditcardParams and payInfoResp from fields, so both
                // must be set before it is called.
                creditcardParams = callObject.param;
                payInfoResp = webAppGetPayInfoResp;
                launchPaymentCounter(callObject);
            }

            @Override
            public void onError(String s) {
                // The error callback is skipped when the activity is gone. Otherwise the page is
                // told status 0, using the original call's callback names and its param tagname.
                if (webapp.getWebappActivity() == null || webapp.getWebappActivity().isFinishing()) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", 0);
                webapp.getWebappCallBackHandler().dispatchCallback(
                        callObject.CBPluginName,
                        callObject.CBTagName,
                        callObject.param.tagname,
                        jsonObject.toJSONString());
            }
        });
    }

    private void launchPaymentCounter(H5CallTObject<PayCreditcardParamsObject> callObject) {
        // Any exception while building or starting the intent is only printed, so the page gets no
        // failure callback from this path.
        try {
            // The call is registered with the callback holder before startActivityForResult, so it
            // is already in place when any result arrives.
            webapp.getWebAppHandleHelper().getCallbackHolder().setCallContent(callObject);

            Intent intent = Mantis.getPluginIntent(BaseApplication.getInstance(), RouteConfig.FtsPaymentCounterImpl.getPackageName(), RouteConfig.FtsPaymentCounterImpl.getAction());
            // International and domestic orders differ in businessType (1045 versus 1044), in the
            // hotelName label and in the optional subpayid, matching the projectSource split in
            // requestPayInfo.
            if (creditcardParams.isInternational) {
                intent.putExtra("businessType", 1045);
            } else {
                intent.putExtra("businessType", 1044);
            }
            intent.putExtra("isRound", "iflight");
            intent.putExtra("orderId", creditcardParams.orderSerialId);
            if (creditcardParams.isInternational) {
                intent.putExtra("hotelName", "国际机票");
                if(!TextUtils.isEmpty(creditcardParams.subPayId)){
                    intent.putExtra("subpayid", creditcardParams.subPayId);
                }
            } else {
                intent.putExtra("hotelName", "国内机票");
            }
            // The remaining extras come straight from the pay-info response. companyCode is
            // concatenated with "" so it is sent as a String.
            intent.putExtra("weiXinProductName", payInfoResp.weiXinProductName);
            intent.putExtra("totalPrice", payInfoResp.payAmount);
            intent.putExtra("tradeToken", payInfoResp.tradeNo);
            intent.putExtra("notifyUrl", payInfoResp.notifyUrl);
            intent.putExtra("payFrom", 2);
            intent.putExtra("isCanback", false);
            intent.putExtra("isFromGenerateOrder", true);
            intent.putExtra("bundle_key_4_special_describe", payInfoResp.footDetailDesc);
            intent.putExtra("descTitle", payInfoResp.headTitle);
            intent.putExtra("descSubhead", payInfoResp.headSubTitle);
            intent.putExtra(
                    "bundle_key_4_companycode",
                    payInfoResp.companyCode + "");
            intent.putExtra("backConfirmContent", "取消支付");

            // Request code 10001 goes to startActivityForResult on the hosting activity, not on
            // this plugin.
            webapp.getWebappActivity().startActivityForResult(intent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
