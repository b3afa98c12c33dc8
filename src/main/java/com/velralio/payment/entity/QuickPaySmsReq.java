/*
 * Bundles the inputs of one quick card payment step: trade and order numbers, the card and its
 * holder, the holder's id document, the entered verifyCode, the product codes and the amount. It
 * extends RequestOption and adds only private fields. Each field is reached through one getter and
 * one setter that pass the value through unchanged, with no checks.
 */
package com.velralio.payment.entity;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * @description: 龙支付快捷支付短信验证模型
 **/

public class QuickPaySmsReq extends RequestOption {

    private String businessType;
    private String tradeNo;
    private String phoneNumber;
    private String cardHolder;
    private String bankCardNo;
    /**
     * Numeric fields that are never set stay 0 and String fields stay null, so the caller must set
     * every value this request needs.
     */
    private int bankCardType;
    private long cardHistoryId;
    private long elongCardNo;
    private String idNo;//证件号
    private int idType;//证件类型
    private String orderId;
    private String expireDate;
    /**
     * Stays null until setVerifyCode is called.
     */
    private String verifyCode;
    private String productCode;
    private String productSubCode;
    /**
     * Plain double with no rounding or unit conversion here; it is kept exactly as the caller
     * passes it.
     */
    private double amt;

    public double getAmt() {
        return amt;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public int getBankCardType() {
        return bankCardType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public long getCardHistoryId() {
        return cardHistoryId;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public long getElongCardNo() {
        return elongCardNo;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getIdType() {
        return idType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductSubCode() {
        return productSubCode;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Accepts any double, including zero or a negative value, without a range check.
     */
    public void setAmt(double amt) {
        this.amt = amt;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardType(int bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCardHistoryId(long cardHistoryId) {
        this.cardHistoryId = cardHistoryId;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setElongCardNo(long elongCardNo) {
        this.elongCardNo = elongCardNo;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductSubCode(String productSubCode) {
        this.productSubCode = productSubCode;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
