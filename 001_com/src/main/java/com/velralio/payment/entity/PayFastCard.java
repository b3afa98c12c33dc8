package com.velralio.payment.entity;

/* written from its callers (payment) */
public class PayFastCard implements java.io.Serializable {
    public String bankCardNo;
    public int bankCardType;
    public int cardCategoryId;
    public int cardHistoryId;
    public String cardHolder;
    public String expireDate;
    public double fastAmt;
    public String fastCurrency;
    public String fastTradeNo;
    public String idNo;
    public int idType;
    public String phoneNumber;
    public int productCode;
    public int productSubCode;
    public String smsVerify;
    public int verifyCode;
}
