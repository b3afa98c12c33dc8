/*
 * Lists the payment server endpoints as enum constants for the networking layer's IHusky
 * interface. Each holds an endpoint name, a full base URL, a request type and a queue level. The
 * base URL is read from PaymentConfig when the enum is first loaded, so later changes to
 * PaymentConfig's URLs don't reach constants already built; only setUrl changes one afterwards.
 * Six constants use the cashier base, bindBankCard alone uses the PCI cashier base,
 * getSimpleOrderInfo alone uses the hotel base, and the rest use the myelong base.
 */
package com.velralio.payment;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.payment.utils.PaymentUtil;

public enum PaymentApi implements IHusky
{
    /**
     * The first argument is the endpoint name returned by getName, kept apart from the base URL
     * that getUrl returns.
     */
    queryTradeStatus("app/queryTradeStatus", PaymentUtil.resolveUrl(PaymentConfig.cashierBaseUrl), ReqType.JAVA_GET),
    getProducts("app/products", PaymentUtil.resolveUrl(PaymentConfig.cashierBaseUrl), ReqType.JAVA_GET),
    verifyCaPwd("app/verifyCaPwd", PaymentUtil.resolveUrl(PaymentConfig.cashierBaseUrl), ReqType.JAVA_GET),
    appPay("app/pay", PaymentUtil.resolveUrl(PaymentConfig.cashierBaseUrl), ReqType.JAVA_GET),
    bankCardBinValidate("app/bankCardBinValidate", PaymentUtil.resolveUrl(PaymentConfig.cashierBaseUrl), ReqType.JAVA_GET),
    fastPaySms("app/fastPaySms", PaymentUtil.resolveUrl(PaymentConfig.cashierBaseUrl), ReqType.JAVA_GET),
    bindBankCard("app/bindBankCard", PaymentUtil.resolveUrl(PaymentConfig.cashierPciBaseUrl), ReqType.JAVA_GET),
    /**
     * Several constants share one endpoint name: verifyCashAccountPwd is named by three constants,
     * and getPayProdsByOrderId, cashAmountByBizType, pay and verifyCreditCard by two each. Callers
     * therefore pick a constant, not a name, and renaming an endpoint means finding every constant
     * that carries it.
     */
    myelong_getPayProdsByOrderId("getPayProdsByOrderId", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET),
    getPayProdsByOrderIdV3("getPayProdsByOrderIdV3",PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),ReqType.JAVA_GET),
    myelong_verifyCashAccountPwd("verifyCashAccountPwd", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_POST_URL),
    myelong_verifyPayPwd("verifyPayPwd", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_URL),
    myelong_cashAmountByBizType("cashAmountByBizType", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET, 2),
    myelong_verifyCashAccountPwdForCreditLive("verifyCashAccountPwd", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_POST_URL),
    payment_pay("pay", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_URL),
    payment_trustfreeze("trustFreeze", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_URL),
    getBankCardTypeList("getBankCardTypeList", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET),
    payment_getPayProdsByOrderId("getPayProdsByOrderId", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET, 2),
    payment_cashAmountByBizType("cashAmountByBizType", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET, 2),
    payment_verifyCashAccountPwd("verifyCashAccountPwd", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_POST_URL, 2),
    payment_verifyCreditCard("verifyCreditCard", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET,
            2),
    payment_creditCardHistoryForSafe("creditCardHistoryForSafe", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET, 2),
    payment_getBankList("creditCardType", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET,
            2),
    payment_AddCreditCard("creditCard", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_URL,
            2),
    payment_ModCreditCardForSafe("modCreditCardForSafe", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_POST_URL, 2),
    payment_ValidCreditCard("validCreditCard", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET,
            2),
    ValidCreditCardLastFourNumV2Req("validCreditCardLastFourNumV2", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_POST_BODY, 2),
    payment_CreditCardValidation("creditCardValidation", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET, 2),
    quickpay_verifycard("verifyCreditCard", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET,
            2),
    quickpay_getmsgcode("sms", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_URL, 2),
    quickpay_pay("pay", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_URL, 2),
    validBookingCardBin("validBookingCardBin", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_POST_BODY),
    bookingPay("bookingPay", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_BODY),
    payOrderAmount("getOrderAmount", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET),
    payment_get_bankcard_history("bankcardHistory", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET,
            2),
    bankCardHistoryV2("bankCardHistoryV2", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET),
    // 积分配置查询
    getPointConfigs("getPointConfigs", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_BODY),
    collection_info_verifycard("checkBankCard4Booking", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET, 2),
    collection_info_pay("callback2iHotel", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_BODY,
            2),
    eanBankCardCheck("eanBankCardCheck", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_BODY,
            2),
    getCountryList("getCountryList", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET, 2),
    payment_get_cmbpaystatus("getZHYWTPayStatus", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET, 2),
    queryCreditCard4XinYongZ("queryCreditCard4XinYongZ", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_GET, 2),
    saveCreditCard4XinYongZ("saveCreditCard4XinYongZ", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),
            ReqType.JAVA_POST_BODY, 2),
    getSimpleOrderInfo("getSimpleOrderInfo", PaymentUtil.resolveUrl(PaymentConfig.hotelBaseUrl), ReqType.JAVA_GET,
            2),
    getPaySmsValidCode("getPaySmsValidCode", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_GET),
    getTtbaoPrePay("getTtbaoPrePay", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_BODY),
    pointsPaySms("pointsPaySms", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_BODY),
    pointsPay("pointsPay", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_BODY),
    getBookingInitInfo("getBookingInitInfo", PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl), ReqType.JAVA_POST_BODY),
    bookingPaySave("bookingPaySave",PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),ReqType.JAVA_POST_BODY),
    loginSms("loginSms",PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),ReqType.JAVA_POST_BODY),
    loginConfirm("loginConfirm",PaymentUtil.resolveUrl(PaymentConfig.myelongBaseUrl),ReqType.JAVA_POST_BODY);


    private String name;

    private String url;

    private ReqType type;

    /**
     * Queue level handed to the networking layer through getQueneLev; every constant here ends
     * with 2, whether passed in or defaulted.
     */
    private int queneLev;

    PaymentApi(final String name, final String url, final ReqType type) {
        setName(name);
        setUrl(url);
        setType(type);
        // The three-argument form defaults the queue level to 2, the same value that every
        // four-argument constant passes.
        setQueneLev(2);
    }

    PaymentApi(final String name, final String url, final ReqType type, final int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getQueneLev() {
        return this.queneLev;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Each enum constant is a single instance, so these setters change it for the whole process;
     * setUrl is the way to point a constant at another host after class load.
     */
    public void setName(final String name) {
        this.name = name;
    }

    public void setQueneLev(final int queneLev) {
        this.queneLev = queneLev;
    }

    public void setType(final ReqType type) {
        this.type = type;
    }

    @Override
    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // For example, payment_pay prints "pay", its URL, "JAVA_POST_URL" and "queneLev:2",
        // separated by spaces.
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }
}
