/*
 * Holds the reply to a query: order and transaction identifiers, status, bank code, amount and
 * currency as strings, an optional list of BankCard items and a success flag. The bean does no
 * parsing or checking of its own.
 */
package com.melrafen.pay.model.bean;

import java.util.List;

/**
 * 快捷接口返回实体类
 */

public class QueryResponse {
    private String orderNo;
    private String merchantId;
    private String memberId;
    private String transNo;
    private String status;
    private String bankCode;

    /**
     * Stores the given list without copying it; getItems returns that same list, or null if none
     * was set.
     */
    public void setItems(List<BankCard> items) {
        this.items = items;
    }

    /**
     * success is a primitive boolean, so isSuccess returns false both after setSuccess(false) and
     * when nothing ever set it.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * amount is a string here, as in PayResponse, so any numeric handling is the caller's job.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String currency;
    private String notifyUrl;
    private String sign;
    private String errorMsg;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public List<BankCard> getItems() {
        return items;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * items and success are declared after the methods; field order has no effect on behaviour.
     */
    private List<BankCard> items;
    private boolean success;
}
