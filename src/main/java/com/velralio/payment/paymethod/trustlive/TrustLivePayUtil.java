/*
 * Static helpers that start two payment network calls through a BaseNetActivity: a trust freeze
 * order sent with a prepared TrustPayRequest, and a lookup of an order's basic info posted as a
 * JSON body holding only orderId. Neither returns a result; responses go to the activity's own
 * request handling. Any exception thrown while starting a call is logged under the API name and
 * swallowed, so callers never see it.
 */
package com.velralio.payment.paymethod.trustlive;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.request.TrustPayRequest;
import com.velralio.payment.utils.PaymentLogWriter;

public class TrustLivePayUtil {
    /**
     * 活体认证信托冻结下单
     * @param activity
     * @param request
     */
    public static void trustFreeze(BaseNetActivity<IResponse<?>> activity, TrustPayRequest request){
        try {
            activity.requestHttp(request, PaymentApi.payment_trustfreeze, StringResponse.class, true);
        }catch (Exception e){
            PaymentLogWriter.logException2("payment_trustreeze","",e);
        }
    }

    /**
     * 查询原始订单信息
     * @param activity
     * @param orderId
     */
    public static void queryOrderInfo(BaseNetActivity<IResponse<?>> activity,String orderId){
        try {
            RequestOption requestOption = new RequestOption();
            JSONObject object = new JSONObject();
            object.put("orderId",orderId);
            requestOption.setJsonParam(object);
            // The final flag passed here is false, unlike the true used by trustFreeze.
            activity.requestHttp(requestOption, PaymentApi.getSimpleOrderInfo, StringResponse.class, false);
        }catch (Exception e){
            PaymentLogWriter.logException2("getSimpleOrderInfo","",e);
        }
    }

}
