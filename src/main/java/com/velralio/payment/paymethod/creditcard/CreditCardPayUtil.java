package com.velralio.payment.paymethod.creditcard;

import android.app.Activity;
import android.content.Intent;

import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.payment.PaymentApi;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.entity.BankCardTypeInfo;
import com.velralio.payment.entity.CashAccount;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.entity.CreditCardPayData;
import com.velralio.payment.entity.PayCreditCard;
import com.velralio.payment.entity.Point;
import com.velralio.payment.entity.request.PayRequest;
import com.velralio.payment.extraction.PaymentDataBus;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.riskcontrol.rcitool.PayCreditCardBean;
import com.velralio.payment.utils.ElongValidator;
import com.velralio.payment.utils.PaymentUtil;

import java.util.List;

/* written from its callers (payment) */
/** Bank-card payment: the checks of the card pages and the pay request (PaymentApi.payment_pay with the card part). */
public class CreditCardPayUtil {

    private static final int CURRENCY_RMB = 4601;

    /** Pays from the card pages: the card part is what the order still needs after cash account and points. */
    public static void payByCreditCard(BaseNetActivity activity, PayCreditCardBean bean, Point point,
                                       PaymentDataBus dataBus) {
        PayRequest request = new PayRequest();
        request.order_id = bean.orderId;
        request.trade_no = bean.tradeToken;
        request.notify_url = bean.notifyUrl;
        request.business_type = String.valueOf(bean.bizType);
        request.payment_product_id = bean.productId;
        request.total_amt = PaymentUtil.roundAmount(bean.totalPrice);
        request.isSaveCardHistory = bean.isSaveCardHistory;
        request.abType = PaymentUtil.getAbType();
        double rest = bean.totalPrice;
        if (bean.isOpenCA && !bean.isSeconedCashPay && bean.caPayAmount > 0) {
            CashAccount ca = new CashAccount();
            ca.setCaAmt(bean.caPayAmount);
            ca.setCaCurrency(CURRENCY_RMB);
            request.ca = ca;
            rest -= bean.caPayAmount;
        }
        if (point != null && point.point_amt != null && point.point_amt != 0d) {
            request.point = point;
            rest -= point.point_amt;
        }
        if (dataBus != null) {
            request.companyCode = dataBus.companyCode;
            request.subOrders = dataBus.getSubOrderDetails();
        }
        PayCreditCard cc = new PayCreditCard();
        cc.cc_amt = PaymentUtil.roundAmount(Math.max(0, rest));
        cc.cc_currency = CURRENCY_RMB;
        cc.cc_customer_service_amt = bean.cc_customer_service_amt;
        cc.creditcard = bean.creditCardInfo;
        request.cc = cc;
        activity.requestHttp(request, PaymentApi.payment_pay, StringResponse.class, true);
    }

    /** The product pages' form (hotel, groupon, railway): a card from the card list, amounts as they stand. */
    public static void payByCreditCard(BaseNetActivity activity, String orderId, double caAmount, String notifyUrl,
                                       String tradeToken, int bizType, CreditCardInfo creditCardInfo,
                                       double totalPrice, boolean isOpenCA, double caPayAmount, int productId) {
        PayCreditCardBean bean = new PayCreditCardBean();
        bean.orderId = orderId;
        bean.caAmount = caAmount;
        bean.notifyUrl = notifyUrl;
        bean.tradeToken = tradeToken;
        bean.bizType = bizType;
        bean.creditCardInfo = BankCardUtil.toRequestCardInfo(creditCardInfo);
        bean.totalPrice = totalPrice;
        bean.isOpenCA = isOpenCA;
        bean.caPayAmount = caPayAmount;
        bean.productId = productId;
        payByCreditCard(activity, bean, null, null);
    }

    /** The new-card page's copy of the counter's data bus. */
    public static CreditCardPayData packDataBus(PaymentDataBus dataBus) {
        return new CreditCardPayData(dataBus);
    }

    public static CreditCardPayData getFromFlag(PaymentDataBus dataBus) {
        return packDataBus(dataBus);
    }

    public static int getPayType(Intent intent) {
        return intent.getIntExtra("payType", 0);
    }

    public static BankCardTypeInfo findBankCardTypeInfo(String bankId, List<BankCardTypeInfo> infos) {
        if (infos != null && bankId != null) {
            for (BankCardTypeInfo info : infos) {
                if (bankId.equals(String.valueOf(info.id))) {
                    return info;
                }
            }
        }
        return new BankCardTypeInfo();
    }

    /** No bundled bank icons: -1 (the icon comes from the bank list's URL). */
    public static int getBankIconById(String bankId) {
        return -1;
    }

    /** An ID card number (15 or 18 characters); otherwise the message and false. */
    public static boolean checkIdCard(Activity activity, String idNo) {
        if (PaymentUtil.isEmpty(idNo) || !ElongValidator.isIdCardNumber(idNo.trim())) {
            PaymentUtil.showInfoMessage(activity, "请输入正确的身份证号码");
            return false;
        }
        return true;
    }

    public static boolean checkIdCardNo(Activity activity, String idNo) {
        return checkIdCard(activity, idNo);
    }

    public static boolean validIDInfomation(Activity activity, String idNo) {
        return checkIdCard(activity, idNo);
    }

    public static boolean validateIdCard(Activity activity, String idNo) {
        return checkIdCard(activity, idNo);
    }

    /** Other certificates: letters and digits, 5 to 30 of them; otherwise the given message and false. */
    public static boolean checkCertificateNo(Activity activity, String no, String errorMessage) {
        if (PaymentUtil.isEmpty(no) || !no.trim().matches("[0-9A-Za-z]{5,30}")) {
            PaymentUtil.showInfoMessage(activity, errorMessage);
            return false;
        }
        return true;
    }

    public static boolean validateCertificateNo(Activity activity, String no, String errorMessage) {
        return checkCertificateNo(activity, no, errorMessage);
    }
}
