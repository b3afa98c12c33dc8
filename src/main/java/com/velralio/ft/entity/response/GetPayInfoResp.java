/*
 * Holds the payment details of an order. It carries error status, display texts for the head and
 * foot of a payment screen, the amount, identifiers such as trade number and union GUID, and a
 * list of sub-orders. Each value is a plain field with a getter and setter and no validation or
 * derived state, so any field left unset stays at the Java default: null, 0 or false.
 */
package com.velralio.ft.entity.response;

import java.util.List;

public class GetPayInfoResp {

    /**
     * The three error fields are public with capitalised names, unlike the private camel-case
     * fields below, so callers can read them directly as well as through the getters.
     */
    public String ErrorCode;
    public String ErrorMessage;
    /**
     * Read through isError and written through setError rather than the usual
     * getIsError/setIsError pair.
     */
    public boolean IsError;
    private int businessType;
    private int companyCode;
    private String footDetailDesc;
    private String footTitle;
    private String headSubTitle;
    private String headTitle;
    /**
     * An int rather than a boolean, so callers compare it against a number instead of testing it
     * as true or false.
     */
    private int isCombineOrder;
    private String notifyUrl;
    /**
     * Kept as a double, while each SubOrderInfo keeps its amount as a String, so adding sub-order
     * amounts up to this value needs a parse step.
     */
    private double payAmount;
    /**
     * Null until setSubOrderList is called; the getter hands out the stored list itself, so
     * changes a caller makes to it show up in this object.
     */
    private List<SubOrderInfo> subOrderList;
    private String tradeNo;
    private String unionGuid;
    private String weiXinProductName;

    public int getBusinessType() {
        return businessType;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getFootDetailDesc() {
        return footDetailDesc;
    }

    public String getFootTitle() {
        return footTitle;
    }

    public String getHeadSubTitle() {
        return headSubTitle;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public int getIsCombineOrder() {
        return isCombineOrder;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public List<SubOrderInfo> getSubOrderList() {
        return subOrderList;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUnionGuid() {
        return unionGuid;
    }

    public String getWeiXinProductName() {
        return weiXinProductName;
    }

    public boolean isError() {
        return IsError;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setError(boolean IsError) {
        this.IsError = IsError;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setFootDetailDesc(String footDetailDesc) {
        this.footDetailDesc = footDetailDesc;
    }

    public void setFootTitle(String footTitle) {
        this.footTitle = footTitle;
    }

    public void setHeadSubTitle(String headSubTitle) {
        this.headSubTitle = headSubTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setIsCombineOrder(int isCombineOrder) {
        this.isCombineOrder = isCombineOrder;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setSubOrderList(List<SubOrderInfo> subOrderList) {
        this.subOrderList = subOrderList;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUnionGuid(String unionGuid) {
        this.unionGuid = unionGuid;
    }

    public void setWeiXinProductName(String weiXinProductName) {
        this.weiXinProductName = weiXinProductName;
    }
}
