/*
 * Runs the "flight_pay_platform" bridge call, which opens a payment counter for a flight order and
 * reports failures to the page as {"status":0}. When the page supplies a key, the counter opens
 * directly through the URL router. Without a key, getPayInfo first fetches payment details over
 * HTTP and stores them in webAppGetPayInfoResp, and goAlipay then launches the plugin counter
 * activity with them. Both paths register the parsed call on a WebViewActivity and use request
 * code FtsPaymentCounter_JUMMPCODE. getPayInfo and goAlipay read the call and its parameters from
 * fields that flight_pay_platform must set first.
 */
package com.dp.android.webapp.utils.cbhandler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongAPI;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.webapp.WebAppApplication;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.entity.base.PayCreditcardParamsObject;
import com.dp.android.webapp.entity.pay.WebAppGetPayInfoReq;
import com.dp.android.webapp.entity.pay.WebAppGetPayInfoResp;
import com.dp.android.webapp.plugin.ServiceWebappPlugin;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.myelong.usermanager.User;
import com.qualerel.urlroute.URLBridge;

public class PayCallBackHandler extends ServiceWebappPlugin {
    public PayCallBackHandler(IWebapp _iWebapp) {
        super(_iWebapp);
    }

    /**
     * Copied from the latest call that has a param; a later call without param leaves the old
     * values in place.
     */
    public String cbPluginName;
    public String cbTagName;
    public String tagname;

    /**
     * The latest parsed call. It is assigned before the null check, so it may hold a call with no
     * param.
     */
    private H5CallTObject<PayCreditcardParamsObject> payAlipayObject;
    /**
     * Parameters of the latest call that has a param. getPayInfo reads orderSerialId,
     * isInternational and subPayId from this field rather than from its argument.
     */
    private PayCreditcardParamsObject payCreditcardParamsObject;

    /**
     * Set only in getPayInfo's success callback and read by goAlipay, which runs right after it is
     * set.
     */
    private WebAppGetPayInfoResp webAppGetPayInfoResp;

    /**
     * Request code for both the routed counter and the plugin intent, so the activity result
     * arrives under 10001 either way.
     */
    public static final int FtsPaymentCounter_JUMMPCODE = 10001;

    /**
     * 航旅插件支付
     */
    private void flight_pay_platform(H5CallContent h5CallContent) {
        payAlipayObject = h5CallContent.getH5CallContentObject(PayCreditcardParamsObject.class);
        if (payAlipayObject != null && payAlipayObject.param != null) {
            cbPluginName = payAlipayObject.CBPluginName;
            cbTagName = payAlipayObject.CBTagName;
            payCreditcardParamsObject = payAlipayObject.param;
            if (payCreditcardParamsObject != null) {
                tagname = payAlipayObject.param.tagname;
                // An empty or null key selects the fetch-then-launch path; a non-empty key skips
                // the network request.
                if (TextUtils.isEmpty(payCreditcardParamsObject.key)) {
                    getPayInfo(payAlipayObject);
                } else {
                    if (iWebapp.getWebappActivity() instanceof WebViewActivity) {
                        ((WebViewActivity) iWebapp.getWebappActivity()).setPayCallObject(payAlipayObject);
                    }

                    // The counter receives the key wrapped in a JSON string with cashierType "0"
                    // and isCanback false. The bundle separately carries isCanback true as a
                    // boolean.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", payCreditcardParamsObject.key);
                    jsonObject.put("cashierType", "0");
                    jsonObject.put("isCanback", false);

                    Bundle bundle = new Bundle();
                    bundle.putString("key", jsonObject.toJSONString());
                    bundle.putBoolean("isCanback", true);

                    // Routes to the "payment" module's "newpaymentcounter" target and starts it
                    // from the webapp activity for a result.
                    URLBridge.createInnerRouter("payment", "newpaymentcounter")
                            .withExtras(bundle).withJumpCode(FtsPaymentCounter_JUMMPCODE)
                            .start(iWebapp.getWebappActivity());
                }
            }
        }
    }


    /**
     * The request is sent asynchronously. Both callbacks act only while the webapp activity exists
     * and is not finishing; otherwise the result is dropped.
     */
    private void getPayInfo(H5CallTObject<PayCreditcardParamsObject> payAlipayObject) {
        WebAppGetPayInfoReq webAppGetPayInfoReq = new WebAppGetPayInfoReq();
        webAppGetPayInfoReq.memberId = User.getInstance().getMemberId();
        webAppGetPayInfoReq.orderId = this.payCreditcardParamsObject.orderSerialId;
        // Channel is fixed at 464. projectSource is 2 for international orders, with subPayId
        // added when non-empty, and 1 for domestic ones.
        webAppGetPayInfoReq.channel = 464;
        if (payCreditcardParamsObject.isInternational) {
            webAppGetPayInfoReq.projectSource = 2;
            if (!TextUtils.isEmpty(payCreditcardParamsObject.subPayId)) {
                webAppGetPayInfoReq.subPayId = payCreditcardParamsObject.subPayId;
            }
        } else {
            webAppGetPayInfoReq.projectSource = 1;
        }
        // Tags the request with ElongAPI.getPayinfo before sending.
        webAppGetPayInfoReq.setHusky(ElongAPI.getPayinfo);
        ElongHttpClient.requestWithBackCallback(webAppGetPayInfoReq, WebAppGetPayInfoResp.class, new ElongReponseCallBack<WebAppGetPayInfoResp>() {
            @Override
            public void onSuccess(WebAppGetPayInfoResp response) {
                // A null response is dropped without a reply to the page. A non-null one is stored
                // before goAlipay runs, because goAlipay reads it from the field.
                if (response != null && iWebapp.getWebappActivity() != null && !iWebapp.getWebappActivity().isFinishing()) {
                    webAppGetPayInfoResp = response;
                    goAlipay(payAlipayObject);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A network error answers the page with {"status":0}, addressed by the call's
                // callback names and tagname.
                if (iWebapp.getWebappActivity() != null && !iWebapp.getWebappActivity().isFinishing()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", 0);
                    iWebapp.getWebappCallBackHandler().cbToH5(payAlipayObject.CBPluginName, payAlipayObject.CBTagName,
                            payAlipayObject.param.tagname, jsonObject.toJSONString());
                }
            }
        });
    }

    /**
     * Fills the plugin counter intent from the call parameters and the fetched response. For
     * example, an international order gets businessType 1045, the label "国际机票" and a subpayid when
     * present; a domestic one gets 1044 and "国内机票".
     */
    private void goAlipay(H5CallTObject<PayCreditcardParamsObject> payAlipayObject) {
        try {
            PayCreditcardParamsObject payCreditcardParamsObject = payAlipayObject.param;
            if (iWebapp.getWebappActivity() instanceof WebViewActivity) {
                ((WebViewActivity) iWebapp.getWebappActivity()).setPayCallObject(payAlipayObject);
            }
            // Mantis resolves the counter plugin's intent from the package and action in
            // RouteConfig.FtsPaymentCounterImpl.
            Intent intent = Mantis.getPluginIntent(WebAppApplication.getInstance(), RouteConfig.FtsPaymentCounterImpl.getPackageName(), RouteConfig.FtsPaymentCounterImpl.getAction());
            if (payCreditcardParamsObject.isInternational) {
                intent.putExtra("businessType", 1045);
            } else {
                intent.putExtra("businessType", 1044);
            }
            intent.putExtra("isRound", "iflight");
            intent.putExtra("orderId", payCreditcardParamsObject.orderSerialId);
            if (payCreditcardParamsObject.isInternational) {
                intent.putExtra("hotelName", "国际机票");
                if (!TextUtils.isEmpty(payCreditcardParamsObject.subPayId)) {
                    intent.putExtra("subpayid", payCreditcardParamsObject.subPayId);
                }
            } else {
                intent.putExtra("hotelName", "国内机票");
            }
            // These reads need webAppGetPayInfoResp to be set, which getPayInfo does just before
            // it calls this method.
            intent.putExtra("weiXinProductName", webAppGetPayInfoResp.weiXinProductName);
            intent.putExtra("totalPrice", webAppGetPayInfoResp.payAmount);
            intent.putExtra("tradeToken", webAppGetPayInfoResp.tradeNo);
            intent.putExtra("notifyUrl", webAppGetPayInfoResp.notifyUrl);
            intent.putExtra("payFrom", 2);
            intent.putExtra("isCanback", false);
            intent.putExtra("isFromGenerateOrder", true);
            //付款页面附加展示信息
            intent.putExtra("bundle_key_4_special_describe", webAppGetPayInfoResp.footDetailDesc);
            intent.putExtra("descTitle", webAppGetPayInfoResp.headTitle);
            intent.putExtra("descSubhead", webAppGetPayInfoResp.headSubTitle);
            // Appending "" passes companyCode as a String extra.
            intent.putExtra("bundle_key_4_companycode", webAppGetPayInfoResp.companyCode + "");
            intent.putExtra("backConfirmContent", "取消支付");
            iWebapp.getWebappActivity().startActivityForResult(intent, FtsPaymentCounter_JUMMPCODE);
        } catch (Exception e) {
            // Any failure is printed and reported to the page as {"status":0}.
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 0);
            iWebapp.getWebappCallBackHandler().cbToH5(payAlipayObject.CBPluginName, payAlipayObject.CBTagName,
                    payAlipayObject.param.tagname, jsonObject.toJSONString());
        }
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        // Only "flight_pay_platform" is handled here; other names go to the parent's subHandler.
        String js = h5CallContent.jsApiName;
        if ("flight_pay_platform".equals(js)) {
            flight_pay_platform(h5CallContent);
        } else {
            super.subHandler(h5CallContent);
        }
    }
}
