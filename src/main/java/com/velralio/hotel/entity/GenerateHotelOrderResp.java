package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GenerateHotelOrderResp implements Serializable {
    private HotelOrderCheckResultInfo checkResultInfo;
    private double ctripDiscountMoney;
    private List<DayCtripPromotion> ctripPromotionPriceInfo;
    private BigDecimal insurancePrice;
    private boolean isNewPaymentFlow;
    private String orderNo;
    private double payAmount;
    private String permissionsToken;
    private boolean refreshDetailProductInfo;

    public HotelOrderCheckResultInfo getCheckResultInfo() {
        return checkResultInfo;
    }

    public void setCheckResultInfo(HotelOrderCheckResultInfo checkResultInfo) {
        this.checkResultInfo = checkResultInfo;
    }

    public double getCtripDiscountMoney() {
        return ctripDiscountMoney;
    }

    public void setCtripDiscountMoney(double ctripDiscountMoney) {
        this.ctripDiscountMoney = ctripDiscountMoney;
    }

    public List<DayCtripPromotion> getCtripPromotionPriceInfo() {
        return ctripPromotionPriceInfo;
    }

    public void setCtripPromotionPriceInfo(List<DayCtripPromotion> ctripPromotionPriceInfo) {
        this.ctripPromotionPriceInfo = ctripPromotionPriceInfo;
    }

    public BigDecimal getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(BigDecimal insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public boolean getIsNewPaymentFlow() {
        return isNewPaymentFlow;
    }

    public void setIsNewPaymentFlow(boolean isNewPaymentFlow) {
        this.isNewPaymentFlow = isNewPaymentFlow;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getPermissionsToken() {
        return permissionsToken;
    }

    public void setPermissionsToken(String permissionsToken) {
        this.permissionsToken = permissionsToken;
    }

    public boolean isRefreshDetailProductInfo() {
        return refreshDetailProductInfo;
    }

    public void setRefreshDetailProductInfo(boolean refreshDetailProductInfo) {
        this.refreshDetailProductInfo = refreshDetailProductInfo;
    }
}
