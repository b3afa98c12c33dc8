/*
 * Turns the payment method picked on the counter into a pay request and then into the matching
 * provider screen. selectPayMethod maps productCode to a payBy method, which records the pay
 * method on the shared PaymentDataBus, runs any app install checks and calls requestPayment. That
 * method assembles the cash-account, mileage, debit-card, sub-order and point parts from the bus.
 * When the server answers, onPayResponse stores pay_url and dispatchPayMethod launches the
 * provider activity for the same pay-method value. setPaymentDataBus must run before any of this,
 * because nearly every path dereferences the bus, and reset clears it again.
 */
package com.velralio.payment.extraction.facade;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.base.PaymentConstants;
import com.velralio.payment.entity.CashAccount;
import com.velralio.payment.entity.DebitCard;
import com.velralio.payment.entity.MileagePayInfo;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.entity.Point;
import com.velralio.payment.entity.UsableAssetBus;
import com.velralio.payment.entity.request.PayRequest;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.paymethod.alipay.AlipayActivity;
import com.velralio.payment.paymethod.cmbpay.CMBPayActivity;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity;
import com.velralio.payment.paymethod.qqpay.QQClientPayActivity;
import com.velralio.payment.paymethod.qqpay.QQClientPayUtil;
import com.velralio.payment.paymethod.wxapi.WeiXinPayUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.payment.utils.StringUtils;
import com.velralio.payment.utils.SubAcountUtils;
import com.velralio.sharelibrary.util.ElongWxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the pay request for third-party and card methods. It holds pay_url from the response and
 * starts the matching payment activity.
 */
public class ThirdPayFacade {

    private AbsPaymentCounterActivity activity;

    /**
     * Set only by selectPayMethod. The face, Alipay and WeChat paths pass it to requestPayment.
     */
    private PaymentSortInfo sortInfo;

    /**
     * Null until setPaymentDataBus runs and again after reset.
     */
    private PaymentDataBus paymentDataBus;

    /**
     * Only forwarded to the add-card screen as the paymentJsonStr extra.
     */
    private String paymentJsonStr;

    /**
     * Written by onPayResponse, checked or nulled by hasPayParamError, and read by each start
     * method as the provider URL.
     */
    private String payUrl;

    public ThirdPayFacade(AbsPaymentCounterActivity activity) {
        this.activity = activity;
    }

    /**
     * Friends pay goes through WeChat sharing instead of the pay request, and needs WeChat
     * installed. cardNo is always 0.
     */
    private void payWithWeChatFriends(AbsPaymentCounterActivity activity,
                                      PaymentDataBus paymentDataBus) {
        // When WeChat is missing, only a warning is shown: no share is started and no click is
        // logged.
        if (!ElongWxUtil.getInstance().isWeChatInstalled(this.activity)) {
            PaymentUtil.showMessage(this.activity,
                    this.activity.getString(R.string.payment_weixin_install_warning));
            return;
        }
        // The JSON string is handed to buildFriendsPayUrl, and the URL it returns starts the share
        // flow. payTypes holds a single entry for the friend pay type.
        JSONObject object = new JSONObject();
        object.put("orderId", paymentDataBus.getOrderId());
        object.put("bizType", paymentDataBus.getBizType());
        object.put("cardNo", 0L);
        List<String> types = new ArrayList<>();
        types.add(String.valueOf(PaymentConstants.PAY_TYPE_WECHAT_FRIEND));
        object.put("payTypes", types);
        WeiXinPayUtil.startSharePay(activity, WeiXinPayUtil.buildFriendsPayUrl(object.toString()));
        PaymentCountlyUtils.logSpotClick("paymentPage", "friendspay");
    }

    /**
     * Request codes per method: WeChat 0, Alipay 2, QQ 12, CMB 13, add card 14. The activity's
     * result handler matches on these codes.
     */
    private void startWeChatPayActivity() {
        // WeChat opens the root activity class from PaymentConfig with the URL as an extra, not a
        // dedicated pay activity.
        Intent intent = new Intent(activity, PaymentConfig.getRootActivityClass());
        intent.putExtra("wxPaymentUrl", payUrl);
        intent.putExtra("payType", paymentDataBus.getCounterPayType());
        activity.startActivityForResult(intent, 0);
    }

    private void startAlipayActivity() {
        Intent intent = new Intent(activity, AlipayActivity.class);
        intent.putExtra("OrderID", paymentDataBus.getOrderId());
        intent.putExtra("PaymentUrl", payUrl);
        intent.putExtra("payType", paymentDataBus.getCounterPayType());
        activity.startActivityForResult(intent, 2);
    }

    private void startCmbPayActivity() {
        Intent intent = new Intent(activity, CMBPayActivity.class);
        intent.putExtra("url", payUrl);
        String titleCmbPay = "一网通支付";
        intent.putExtra("title", titleCmbPay);
        // The trade token from the bus is passed so the CMB screen can identify the trade.
        intent.putExtra("tradeNo", paymentDataBus.getTradeToken());
        intent.putExtra("payType", paymentDataBus.getCounterPayType());
        activity.startActivityForResult(intent, 13);
    }

    private void startQqPayActivity() {
        Intent intent = new Intent(activity, QQClientPayActivity.class);
        intent.putExtra("PaymentUrl", payUrl);
        intent.putExtra("payType", paymentDataBus.getCounterPayType());
        activity.startActivityForResult(intent, 12);
    }

    private void finishWithSuccess() {
        // No data intent is attached; the caller only sees RESULT_OK.
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }

    public void startAddBankCard(PaymentDataBus paymentDataBus, String cardType) {
        Intent intent = new Intent(activity, AddNewBankCardActivity.class);
        // With SINGLE_TOP, an add-card screen already on top of the stack is reused rather than
        // stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("bizType", paymentDataBus.getBizType());
        intent.putExtra("card_type", cardType);
        intent.putExtra("order_id", paymentDataBus.getOrderId());
        intent.putExtra("paymentJsonStr", this.paymentJsonStr);
        intent.putExtra("supportForeignCard",
                paymentDataBus.isSupportForeignCard());
        // type is 1 when the points type is 2 or mileage is on, otherwise 0.
        int type =
                paymentDataBus.getUsePointsType() == 2
                        || paymentDataBus.isMileageOpen() ? 1 : 0;
        intent.putExtra("type", type);
        // The point part is left out when points were already paid in an earlier step, the same
        // rule requestPayment applies to request.point.
        intent.putExtra("bundle_key_4_point",
                paymentDataBus.isSeconedPointPay ? null : paymentDataBus.point4PointPay);
        intent.putExtra("from_flag_paymentdatabus",
                CreditCardPayUtil.getFromFlag(paymentDataBus));
        // Mileage and point state travels to the add-card screen in one extra, so it can rebuild
        // the asset parts there.
        UsableAssetBus usableAssetBus = new UsableAssetBus();
        usableAssetBus.setMileageOpen(paymentDataBus.isMileageOpen());
        usableAssetBus.setUsePointsType(paymentDataBus.getUsePointsType());
        usableAssetBus.setPointsInfo(paymentDataBus.getPointsInfo());
        intent.putExtra("usable_asset", usableAssetBus);
        activity.startActivityForResult(intent, 14);

        // Only the two known card types are logged. Any other cardType still opens the screen
        // without a click event.
        if ("payment_creditcard".equals(cardType)) {
            PaymentCountlyUtils.logSpotClick("paymentPage", "creditcard");
        } else if ("payment_debitcard".equals(cardType)) {
            PaymentCountlyUtils.logSpotClick("paymentPage", "depositcard");
        }
    }

    public void requestPayment(PaymentDataBus paymentDataBus, PaymentSortInfo sortInfo) {
        try {
            PayRequest request = new PayRequest();

            // All three stay 0 when sortInfo is empty, so the debit-card part then carries zero
            // method and provider ids.
            int payMethodInt = 0, payMethodIdInt = 0, externalBankIdInt = 0;

            // productSubCode and productCode must be numeric strings. If parsing fails, the
            // exception is caught below: the failure is logged and no request is sent.
            if (!PaymentUtil.isEmpty(sortInfo)) {
                payMethodInt = Integer.parseInt(sortInfo.productSubCode);
                payMethodIdInt = Integer.parseInt(sortInfo.productCode);
                externalBankIdInt = sortInfo.externalBankId;
            }

            // The cash-account part is left out when the cash account was already paid in an
            // earlier step.
            if (paymentDataBus.isCAOpen() && !paymentDataBus.isSeconedCashPay) { // 现金
                CashAccount ca = null;
                {
                    ca = new CashAccount();
                    ca.setCaAmt(paymentDataBus.getCaPayAmount());
                    ca.setCaCurrency(4601);
                }
                request.ca = ca;
            }
            // 积分
            if (paymentDataBus.isMileageOpen()
                    && paymentDataBus.getUsePointsType() != 2) {
                // getPointsInfo must be non-null whenever mileage is open. Otherwise the exception
                // is caught below and no request is sent.
                MileagePayInfo mileage = new MileagePayInfo();
                {
                    mileage.setPoints(paymentDataBus.getPointsInfo().getMileageCount());
                    mileage.setPointsAmt(paymentDataBus.getPointsInfo().getMileagePrice());
                }
                request.mileage = mileage;
            }

            request.abType = PaymentUtil.getAbType();

            {
                DebitCard debitCard = null;
                String wxProductName = null;// 产品名称
                // The product name falls back to the hotel name when no WeChat product name is
                // set. The same value is used as both body and subject.
                if (StringUtils.isNotEmpty(paymentDataBus.getWeiXinProductName())) {
                    wxProductName = paymentDataBus.getWeiXinProductName();
                } else {
                    wxProductName = paymentDataBus.getHotelName();
                }
                {
                    debitCard = new DebitCard();
                    debitCard.body = wxProductName;
                    // The debit-card amount is the remaining cash after cash account, points and
                    // prepay discount, rounded by roundAmount.
                    debitCard.dc_amt = PaymentUtil.roundAmount(paymentDataBus.getCaProCash());
                    debitCard.dc_currency = 4601;
                    debitCard.dc_customer_service_amt = 0d;
                    debitCard.external_bank_id = externalBankIdInt;
                    debitCard.payment_method = payMethodInt;
                    debitCard.payment_provider_id = payMethodIdInt;
                    // The return URL is derived from the provider id parsed from productCode, so 0
                    // is passed when sortInfo was empty.
                    debitCard.return_url = PaymentUtil.getReturnUrl(payMethodIdInt);
                    debitCard.cancel_url = "";
                    debitCard.subject = wxProductName;
                    debitCard.sms_code = paymentDataBus.getSmsCode();
                }
                // The debit-card part is dropped when the rounded remaining amount is 0 or less,
                // for example when cash account and points cover the whole total.
                request.dc = debitCard.dc_amt <= 0 ? null : debitCard;
            }
            request.order_id = paymentDataBus.getOrderId();
            request.payment_product_id = paymentDataBus.paymentProductId;
            request.total_amt = paymentDataBus.getTotalPrice();
            request.business_type = String.valueOf(paymentDataBus.getBizType());
            request.notify_url = paymentDataBus.getNotifyUrl();
            request.trade_no = paymentDataBus.getTradeToken();
            request.companyCode = paymentDataBus.companyCode;
            // 多子订单标志
            if (SubAcountUtils.isMultiSubOrder(paymentDataBus.getSubOrderDetails())) {
                request.orderType = 2;// 子订单列表类型
                request.subOrders = paymentDataBus.getSubOrderDetails();

                if (!PaymentUtil.isEmpty(request.subOrders)) {
                    // setSubject and setBody are called on each sub-order before the request is
                    // sent, so they are set on the objects returned by getSubOrderDetails.
                    for (int i = 0, size = request.subOrders.size(); i < size; i++) {
                        request.subOrders.get(i).setSubject();
                        request.subOrders.get(i).setBody();
                    }
                }
            }
            Point point = null;
            // A point part with amount 0 is sent as null.
            if (paymentDataBus.point4PointPay != null
                    && paymentDataBus.point4PointPay.point_amt != 0d) {
                point = paymentDataBus.point4PointPay;
            }
            // Even a non-zero point part is dropped when the point payment was already made.
            request.point = paymentDataBus.isSeconedPointPay ? null
                    : point;

            // Any exception before this point, such as a failed parse or a null bus field, is
            // logged under ThirdPayFacade and nothing is sent.
            activity.requestHttp(request, PaymentApi.payment_pay,
                    StringResponse.class, true);
        } catch (Exception e) {
            PaymentLogWriter.logException2("ThirdPayFacade", "", e);
        }
    }

    public void onPayResponse(IResponse<?> response, int payType) {
        // The controller is told the request finished before the response is handled, whatever the
        // type.
        activity.getPaymentServiceController().onPayRequestFinished();
        // The payType values match those set by the payBy methods: 7 CMB, 2 Alipay, 6 QQ, 4
        // WeChat, 8 face pay. Any other value only triggers the controller notification above.
        switch (payType) {
            case 7:// 招商银行
            case 2:// 支付宝
            case 6:// QQ钱包
            case 4:// 微信支付
            case 8:// 刷脸支付
                // pay_url is read directly; if the field is absent, payUrl becomes null.
                payUrl = JSON.parseObject(response.toString()).getString("pay_url");
                dispatchPayMethod(payType);
                break;
            // Type 0 has no third-party step. On success the counter finishes with RESULT_OK.
            case 0:
                // Only when the response is not an error does the counter close with RESULT_OK.
                if (!activity.checkResponseIsError(response.toString())) {
                    finishWithSuccess();
                }
                break;
        }
    }

    /**
     * Type 8 reaches this method but has no branch below, so no activity is started for it.
     */
    private void dispatchPayMethod(int payType) {
        if (hasPayParamError()) {
            return;
        }
        switch (payType) {
            case 7:
                startCmbPayActivity();
                break;
            case 2:
                startAlipayActivity();
                break;
            case 6:
                startQqPayActivity();
                break;
            case 4:
                startWeChatPayActivity();
                break;
        }
    }

    private boolean hasPayParamError() {
        // A pay URL is needed only while cash is still owed. Otherwise payUrl is cleared and the
        // activity starts with a null URL.
        if (paymentDataBus.getCaProCash() > 0) {
            // For example, with caProCash 12.5 and no pay_url, the message is shown and no
            // activity starts.
            if (PaymentUtil.isEmpty(payUrl)) {
                PaymentUtil.showMessage(activity, "获取支付参数有误", true);
                return true;
            }
        } else {
            payUrl = null;
        }
        return false;
    }

    public void selectPayMethod(PaymentSortInfo paymentInfo) {
        // An empty selection leaves both the stored sortInfo and paymentProductId unchanged.
        if (PaymentUtil.isEmpty(paymentInfo)) {
            return;
        }
        sortInfo = paymentInfo;
        // Copied before dispatch so requestPayment sends it as payment_product_id.
        paymentDataBus.paymentProductId = paymentInfo.paymentProductId;
        // productCode selects the method; unknown codes do nothing.
        switch (paymentInfo.productCode) {
            // 招商一网通
            case "4226":
                payByCmb(paymentDataBus);
                break;
            // 支付宝
            case "4201":
                payByAlipay(paymentDataBus);
                break;
            // 信用卡
            case "0":
                // Credit card skips the pay request and setPayMethod, opening the add-card screen
                // instead.
                startAddBankCard(paymentDataBus, "payment_creditcard");
                break;
            // QQ钱包
            case "4224":
                payByQq(paymentDataBus);
                break;
            // 人脸支付
            case "4227":
                payByFacePay(paymentDataBus);
                break;

            case "4222":{//微信支付
                // For WeChat, productSubCode is matched against PaymentConfig request-code values
                // to choose app pay or friends pay. Any other value only shows a message.
                if(String.valueOf(PaymentConfig.refundRequestCode).equals(paymentInfo.productSubCode)){ //微信app支付
                    payByWeChat(paymentDataBus);
                    break;
                }else if(String.valueOf(PaymentConfig.cashierRequestCode).equals(paymentInfo.productSubCode)){ //微信好友支付
                    payWithWeChatFriends(activity, paymentDataBus);
                    break;
                }else{
                    // Falls out of the switch after the message, since 4222 is the last case. No
                    // pay method is set.
                    PaymentUtil.showMessage(activity, "无效的productSubCode");
                }

            }
        }
    }

    public void payByFacePay(PaymentDataBus paymentDataBus) {
        // Face pay needs no install check, so the request goes out straight away.
        paymentDataBus.setPayMethod(8);
        requestPayment(paymentDataBus, sortInfo);
        PaymentCountlyUtils.logSpotClick("paymentPage", "facepay");
    }

    private void payByQq(PaymentDataBus paymentDataBus) {
        // The pay method is set before the install checks, so it stays 6 even when a check fails.
        paymentDataBus.setPayMethod(6);

        if (!QQClientPayUtil.isQQInstalled(activity)) {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_qqclient_install_warning));
            return;
        }
        if (!QQClientPayUtil.isQQPaySupported(activity)) {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_qqclient_version_warning));
            return;
        }
        // QQ and CMB use the controller's selected sort info, not the one stored by
        // selectPayMethod.
        requestPayment(paymentDataBus, activity.getPaymentServiceController()
                .getSelectedSortInfo());
        PaymentCountlyUtils.logSpotClick("paymentPage", "qqwallet");
    }

    private void payByAlipay(PaymentDataBus paymentDataBus) {
        // Alipay has no install check. The request uses the sortInfo stored by selectPayMethod.
        paymentDataBus.setPayMethod(2);
        requestPayment(paymentDataBus, sortInfo);
        PaymentCountlyUtils.logSpotClick("paymentPage", "alipay");
    }

    private void payByWeChat(PaymentDataBus paymentDataBus) {
        // As with QQ, the method is recorded before the WeChat checks, so it stays 4 when a check
        // fails.
        paymentDataBus.setPayMethod(4);
        if (!ElongWxUtil.getInstance().isWeChatInstalled(activity)) {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_weixin_install_warning));
            return;
        }
        if (!ElongWxUtil.getInstance().supportsNewApi(activity)) {
            PaymentUtil.showMessage(activity, activity.getString(R.string.payment_weixin_version_warning));
            return;
        }
        requestPayment(paymentDataBus, sortInfo);
        PaymentCountlyUtils.logSpotClick("paymentPage", "wechat");
    }

    private void payByCmb(PaymentDataBus paymentDataBus) {
        // CMB sends the request without any install check.
        paymentDataBus.setPayMethod(7);
        requestPayment(paymentDataBus, activity.getPaymentServiceController()
                .getSelectedSortInfo());
        PaymentCountlyUtils.logSpotClick("paymentPage", "cmbpay");
    }

    public void setPaymentDataBus(PaymentDataBus bus) {
        this.paymentDataBus = bus;
    }

    public void setPaymentJsonStr(String s) {
        this.paymentJsonStr = s;
    }
    /**
     * paymentDataBus becomes null, so setPaymentDataBus must be called again before any pay method
     * runs.
     */
    public void reset(){
        // After reset, paymentJsonStr and payUrl are empty strings rather than null.
        paymentJsonStr = "";
        paymentDataBus = null;
        this.payUrl = "";
        PaymentUtil.clearPaymentState(activity);
    }
}
