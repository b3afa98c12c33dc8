package com.velralio.hotel.entity;

import java.io.Serializable;

public class CtripPromotionSummaryEntity implements Serializable {
    private String additionPromotionDesc;
    private boolean hidden;
    private String operationComponents;
    private int promotionMethod;
    private String promotionTag;
    private double saleCostDiscountTotal;

    public String getAdditionPromotionDesc() {
        return additionPromotionDesc;
    }

    public void setAdditionPromotionDesc(String additionPromotionDesc) {
        this.additionPromotionDesc = additionPromotionDesc;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getOperationComponents() {
        return operationComponents;
    }

    public void setOperationComponents(String operationComponents) {
        this.operationComponents = operationComponents;
    }

    public int getPromotionMethod() {
        return promotionMethod;
    }

    public void setPromotionMethod(int promotionMethod) {
        this.promotionMethod = promotionMethod;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    public double getSaleCostDiscountTotal() {
        return saleCostDiscountTotal;
    }

    public void setSaleCostDiscountTotal(double saleCostDiscountTotal) {
        this.saleCostDiscountTotal = saleCostDiscountTotal;
    }
}
