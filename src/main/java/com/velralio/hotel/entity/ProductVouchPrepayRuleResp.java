package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class ProductVouchPrepayRuleResp implements Serializable {
    private String cancelRuleDesc;
    private List<String> cancelRuleOptions;
    private CancelRuleVisualization cancelRuleVisualization;
    private String ctripChangeDesc;
    private List<DayCtripPromotion> ctripPromotions;
    private String ctripTags;
    private ProductVouchPrepayRuleResp.EntitlementCloudRes entitlementCloudRes;
    private double entitlementCloudTotalAmount;
    private boolean error;
    private String errorCode;
    private String errorMessage;
    private List<HoldingTimeItem> holdingTimeOptions;
    private String newCancelDesc;
    private int newCancelType;
    private String passthroughInfo;
    private boolean refreshDetailProductInfo;
    private VouchResult vouchResult;
    private boolean zeroMileageExchange;

    public String getCancelRuleDesc() {
        return cancelRuleDesc;
    }

    public void setCancelRuleDesc(String cancelRuleDesc) {
        this.cancelRuleDesc = cancelRuleDesc;
    }

    public List<String> getCancelRuleOptions() {
        return cancelRuleOptions;
    }

    public void setCancelRuleOptions(List<String> cancelRuleOptions) {
        this.cancelRuleOptions = cancelRuleOptions;
    }

    public CancelRuleVisualization getCancelRuleVisualization() {
        return cancelRuleVisualization;
    }

    public void setCancelRuleVisualization(CancelRuleVisualization cancelRuleVisualization) {
        this.cancelRuleVisualization = cancelRuleVisualization;
    }

    public String getCtripChangeDesc() {
        return ctripChangeDesc;
    }

    public void setCtripChangeDesc(String ctripChangeDesc) {
        this.ctripChangeDesc = ctripChangeDesc;
    }

    public List<DayCtripPromotion> getCtripPromotions() {
        return ctripPromotions;
    }

    public void setCtripPromotions(List<DayCtripPromotion> ctripPromotions) {
        this.ctripPromotions = ctripPromotions;
    }

    public String getCtripTags() {
        return ctripTags;
    }

    public void setCtripTags(String ctripTags) {
        this.ctripTags = ctripTags;
    }

    public ProductVouchPrepayRuleResp.EntitlementCloudRes getEntitlementCloudRes() {
        return entitlementCloudRes;
    }

    public void setEntitlementCloudRes(ProductVouchPrepayRuleResp.EntitlementCloudRes entitlementCloudRes) {
        this.entitlementCloudRes = entitlementCloudRes;
    }

    public double getEntitlementCloudTotalAmount() {
        return entitlementCloudTotalAmount;
    }

    public void setEntitlementCloudTotalAmount(double entitlementCloudTotalAmount) {
        this.entitlementCloudTotalAmount = entitlementCloudTotalAmount;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<HoldingTimeItem> getHoldingTimeOptions() {
        return holdingTimeOptions;
    }

    public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
        this.holdingTimeOptions = holdingTimeOptions;
    }

    public String getNewCancelDesc() {
        return newCancelDesc;
    }

    public void setNewCancelDesc(String newCancelDesc) {
        this.newCancelDesc = newCancelDesc;
    }

    public int getNewCancelType() {
        return newCancelType;
    }

    public void setNewCancelType(int newCancelType) {
        this.newCancelType = newCancelType;
    }

    public String getPassthroughInfo() {
        return passthroughInfo;
    }

    public void setPassthroughInfo(String passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public void setRefreshDetailProductInfo(boolean refreshDetailProductInfo) {
        this.refreshDetailProductInfo = refreshDetailProductInfo;
    }

    public VouchResult getVouchResult() {
        return vouchResult;
    }

    public void setVouchResult(VouchResult vouchResult) {
        this.vouchResult = vouchResult;
    }

    public boolean isZeroMileageExchange() {
        return zeroMileageExchange;
    }

    public void setZeroMileageExchange(boolean zeroMileageExchange) {
        this.zeroMileageExchange = zeroMileageExchange;
    }

    public static class EntitlementCloudRes implements Serializable {
        private String content;
        private List<EntitlementCloudInfo> entitlementCloudInfo;
        private String leftUpTips;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<EntitlementCloudInfo> getEntitlementCloudInfo() {
            return entitlementCloudInfo;
        }

        public void setEntitlementCloudInfo(List<EntitlementCloudInfo> entitlementCloudInfo) {
            this.entitlementCloudInfo = entitlementCloudInfo;
        }

        public String getLeftUpTips() {
            return leftUpTips;
        }

        public void setLeftUpTips(String leftUpTips) {
            this.leftUpTips = leftUpTips;
        }
    }
}
