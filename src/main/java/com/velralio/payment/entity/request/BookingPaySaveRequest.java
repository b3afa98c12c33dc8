/*
 * Request payload for a booking payment that also carries a card-history save status and a total
 * amount. It has the same card and order fields as BookingPayReq, but they are private and reached
 * through getters and setters. Each accessor stores or returns its value unchanged, with no
 * parsing or validation.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class BookingPaySaveRequest extends RequestOption {
    private int businessType;
    private String cardHolder;
    /**
     * The status is a String rather than a boolean or int, so any text the caller sets is passed
     * on as is.
     */
    private String cardhistorySaveStatus;
    private String creditCardNo;
    private String creditCardType;
    private String expireDate;
    private String notifyUrl;
    private String orderId;
    /**
     * The total is a String, so its decimal format and precision are whatever the caller writes;
     * nothing here parses it.
     */
    private String totalAmt;
    /**
     * The trade number is a long that defaults to 0 when not set, while orderId is a String.
     */
    private long tradeNo;
    private String verifyCode;

    public int getBusinessType() {
        return businessType;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    /**
     * The getter and setter keep the lowercase "h" of the field name. JavaBeans-based tools
     * therefore see the property as cardhistorySaveStatus.
     */
    public String getCardhistorySaveStatus() {
        return cardhistorySaveStatus;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public long getTradeNo() {
        return tradeNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setCardhistorySaveStatus(String cardhistorySaveStatus) {
        this.cardhistorySaveStatus = cardhistorySaveStatus;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * No parsing happens here. A value such as "12.50" is stored exactly as that text.
     */
    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setTradeNo(long tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
