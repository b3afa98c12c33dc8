package com.velralio.payment.entity;

/* written from its callers (payment) */
/** The quick-pay card part of a pay request: card, holder, certificate, phone and the SMS code sent to it. */
public class PayFastCard implements java.io.Serializable {
    public String fastTradeNo;
    public double fastAmt;
    public int fastCurrency;
    public String cardHolder;
    public String bankCardNo;
    public String expireDate;
    public int idType;
    public String idNo;
    public String productCode;
    public String productSubCode;
    public String phoneNumber;
    public String smsVerify;
    public long cardHistoryId;
    public int cardCategoryId;
    public int bankCardType;
    public String verifyCode;
}
