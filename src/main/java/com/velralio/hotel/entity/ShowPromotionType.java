package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class ShowPromotionType implements Serializable {
    private String additionPromotionDesc;
    private String additionPromotionLongAmountDesc;
    private String btnJumpUrl;
    private String cashbackDesc;
    private int communal;
    private Set<String> compatibleGroups;
    private boolean enable;
    private ArrayList<HongbaoRecord> hongBaoInfoList;
    private int largestAmountPromotion;
    private double money;
    private String operationComponents;
    private String promotionName;
    private int promotionType;
    private PromotionTypeInfo promotionTypeInfo;
    private int recPromotion;
    private String reminder;
    private int selectedDiscount;
    private int selectMethod;
    private int sharePromotion;

    public String getAdditionPromotionDesc() {
        return additionPromotionDesc;
    }

    public void setAdditionPromotionDesc(String additionPromotionDesc) {
        this.additionPromotionDesc = additionPromotionDesc;
    }

    public String getAdditionPromotionLongAmountDesc() {
        return additionPromotionLongAmountDesc;
    }

    public void setAdditionPromotionLongAmountDesc(String additionPromotionLongAmountDesc) {
        this.additionPromotionLongAmountDesc = additionPromotionLongAmountDesc;
    }

    public String getBtnJumpUrl() {
        return btnJumpUrl;
    }

    public void setBtnJumpUrl(String btnJumpUrl) {
        this.btnJumpUrl = btnJumpUrl;
    }

    public String getCashbackDesc() {
        return cashbackDesc;
    }

    public void setCashbackDesc(String cashbackDesc) {
        this.cashbackDesc = cashbackDesc;
    }

    public int getCommunal() {
        return communal;
    }

    public void setCommunal(int communal) {
        this.communal = communal;
    }

    public Set<String> getCompatibleGroups() {
        return compatibleGroups;
    }

    public void setCompatibleGroups(Set<String> compatibleGroups) {
        this.compatibleGroups = compatibleGroups;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public ArrayList<HongbaoRecord> getHongBaoInfoList() {
        return hongBaoInfoList;
    }

    public void setHongBaoInfoList(ArrayList<HongbaoRecord> hongBaoInfoList) {
        this.hongBaoInfoList = hongBaoInfoList;
    }

    public int getLargestAmountPromotion() {
        return largestAmountPromotion;
    }

    public void setLargestAmountPromotion(int largestAmountPromotion) {
        this.largestAmountPromotion = largestAmountPromotion;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getOperationComponents() {
        return operationComponents;
    }

    public void setOperationComponents(String operationComponents) {
        this.operationComponents = operationComponents;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public PromotionTypeInfo getPromotionTypeInfo() {
        return promotionTypeInfo;
    }

    public void setPromotionTypeInfo(PromotionTypeInfo promotionTypeInfo) {
        this.promotionTypeInfo = promotionTypeInfo;
    }

    public int getRecPromotion() {
        return recPromotion;
    }

    public void setRecPromotion(int recPromotion) {
        this.recPromotion = recPromotion;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public int getSelectedDiscount() {
        return selectedDiscount;
    }

    public void setSelectedDiscount(int selectedDiscount) {
        this.selectedDiscount = selectedDiscount;
    }

    public int getSelectMethod() {
        return selectMethod;
    }

    public void setSelectMethod(int selectMethod) {
        this.selectMethod = selectMethod;
    }

    public int getSharePromotion() {
        return sharePromotion;
    }

    public void setSharePromotion(int sharePromotion) {
        this.sharePromotion = sharePromotion;
    }
}
