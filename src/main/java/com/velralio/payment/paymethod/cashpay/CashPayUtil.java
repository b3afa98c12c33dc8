/*
 * Static helpers that build cash-account requests and hand each one to the calling activity's
 * requestHttp; the StringResponse reply comes back to that activity rather than to this class. One
 * call asks for the account amount for a business type, and three send a password check. Each
 * password check runs the raw password through PaymentUtil.encrypt and sends the build number as
 * the channel id. Failures while building or sending are only logged (JSONException for the
 * password checks, any Exception for the amount query), so the caller gets neither a reply nor an
 * error.
 */
package com.velralio.payment.paymethod.cashpay;

import com.alibaba.fastjson.JSONException;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.entity.CashAmountByBizTypeRequest;
import com.velralio.payment.entity.VerifyCashAccountPwdNewRequest;
import com.velralio.payment.entity.VerifyCashAccountPwdRequest;
import com.velralio.payment.entity.VerifyCashAccountPwdRequestForCreditLive;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.UserClientUtil;

public class CashPayUtil {

    /**
     * Attaches the client session token and business type; orderPrice is sent only when
     * withOrderPrice is true, and "" + orderPrice uses Java's double-to-string form, so 100
     * becomes "100.0" and 12.5 becomes "12.5".
     */
    public static void getCashAccountData(BaseNetActivity<IResponse<?>> activity, int bizType, boolean withOrderPrice, double orderPrice) {
        CashAmountByBizTypeRequest request = new CashAmountByBizTypeRequest();
        try {
            request.AccessToken = UserClientUtil.getClientSessionToken();
            request.BizType = bizType;
            if (withOrderPrice) {
                request.orderPrice = "" + orderPrice;
            }
            activity.requestHttp(request, PaymentApi.myelong_cashAmountByBizType, StringResponse.class, true);
        } catch (Exception e) {
            PaymentLogWriter.logException2("getCashAccoutData", "", e);
        }
    }

    /**
     * The request carries the encrypted password, the build number as a string channel id and the
     * client session token, and is sent to the myelong_verifyCashAccountPwd endpoint.
     */
    public static void verifyCashAccountPwd(BaseNetActivity<IResponse<?>> activity, String pwd) {
        try {
            VerifyCashAccountPwdRequest request = new VerifyCashAccountPwdRequest();
            request.Pwd = PaymentUtil.encrypt(pwd);
            request.ChannelId = String.valueOf(PaymentConstants.buildNumber);
            request.AccessToken = UserClientUtil.getClientSessionToken();
            activity.requestHttp(request, PaymentApi.myelong_verifyCashAccountPwd, StringResponse.class, true);
        } catch (JSONException e) {
            PaymentLogWriter.logException2("verifyCAPwd", "", e);
        }
    }

    /**
     * Unlike the other checks this request carries no session token; the caller's chargeToken is
     * sent instead, with lower-case field names on a different request type.
     */
    public static void verifyPayPwd(BaseNetActivity<IResponse<?>> activity, String pwd, String chargeToken) {
        try {
            VerifyCashAccountPwdNewRequest request = new VerifyCashAccountPwdNewRequest();
            request.payPwd = PaymentUtil.encrypt(pwd);
            request.channelId = String.valueOf(PaymentConstants.buildNumber);
            request.chargeToken = chargeToken;
            activity.requestHttp(request, PaymentApi.myelong_verifyPayPwd, StringResponse.class, true);
        } catch (JSONException e) {
            PaymentLogWriter.logException2("verifyCAPwd", "", e);
        }
    }

    /**
     * Same payload as verifyCashAccountPwd plus bizType and orderId, which are passed through
     * unchanged as strings.
     */
    public static void verifyCashAccountPwdForCreditLive(BaseNetActivity<IResponse<?>> activity, String pwd, String bizType, String orderId) {
        try {
            VerifyCashAccountPwdRequestForCreditLive request = new VerifyCashAccountPwdRequestForCreditLive();
            request.Pwd = PaymentUtil.encrypt(pwd);
            request.ChannelId = String.valueOf(PaymentConstants.buildNumber);
            request.AccessToken = UserClientUtil.getClientSessionToken();
            request.bizType = bizType;
            request.orderId = orderId;
            activity.requestHttp(request, PaymentApi.myelong_verifyCashAccountPwdForCreditLive, StringResponse.class, true);
        } catch (JSONException e) {
            PaymentLogWriter.logException2("verifyCAPwd", "", e);
        }
    }
}
