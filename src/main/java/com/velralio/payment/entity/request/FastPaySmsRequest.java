/*
 * Request payload for sending an SMS code during a fast card payment. It carries card, channel and
 * product codes, expiry, CVV, mobile number, amount and a DeviceInfo object. Every field has a
 * plain getter and setter, so the object is filled field by field and nothing checks completeness
 * or format.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.payment.entity.DeviceInfo;

public class FastPaySmsRequest extends RequestOption {

    private String acquireCode;
    /**
     * The card token is a String, while jinfuToken is an int.
     */
    private String cardToken;
    private String cardType;
    private String channelCode;
    private String cvv;
    /**
     * The DeviceInfo reference is kept as passed in and is not copied.
     */
    private DeviceInfo device;
    /**
     * Expiry is free text; this class enforces no date layout.
     */
    private String expireTime;

    private String issueCode;
    /**
     * Defaults to 0 when setJinfuToken is never called.
     */
    private int jinfuToken;
    private String key;
    private String mobile;
    /**
     * The amount is a double, so a value like 0.1 is held as the nearest binary double. It
     * defaults to 0.0.
     */
    private double payAmount;
    private String productCode;

    public String getAcquireCode() {
        return acquireCode;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCvv() {
        return cvv;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getIssueCode() {
        return issueCode;
    }

    public int getJinfuToken() {
        return jinfuToken;
    }

    public String getKey() {
        return key;
    }

    public String getMobile() {
        return mobile;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setAcquireCode(String acquireCode) {
        this.acquireCode = acquireCode;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setIssueCode(String issueCode) {
        this.issueCode = issueCode;
    }

    public void setJinfuToken(int jinfuToken) {
        this.jinfuToken = jinfuToken;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Accepts any double, including negatives or zero; no range check is made.
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
