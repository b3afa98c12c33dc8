package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import com.alibaba.fastjson.JSON;

public class AdditionProductItem extends AdditionProduct {
    private boolean additionFree;
    private boolean additionGiftVoucher;
    private List<AdditionInsuranceExes> additionInsuranceExes;
    private boolean additionPriceClaim;
    private String claimDes;
    private boolean defaultInsuranceBack;
    private ExpensivePayHint expensivePayHint;
    private OrderInsuranceInfo insuranceInfo;
    private String jumpUrl;
    private Double maxReduce;
    private boolean notSupportCredit;
    private AdditionProductPopUpInfo popUpInfo;
    private BigDecimal productAmount;
    private String productDetail;
    private String productKindType;
    private String productShowName;
    private String productTitle;
    private boolean quxiaobao;

    public boolean isAdditionFree() {
        return additionFree;
    }

    public void setAdditionFree(boolean additionFree) {
        this.additionFree = additionFree;
    }

    public boolean isAdditionGiftVoucher() {
        return additionGiftVoucher;
    }

    public void setAdditionGiftVoucher(boolean additionGiftVoucher) {
        this.additionGiftVoucher = additionGiftVoucher;
    }

    public List<AdditionInsuranceExes> getAdditionInsuranceExes() {
        return additionInsuranceExes;
    }

    public void setAdditionInsuranceExes(List<AdditionInsuranceExes> additionInsuranceExes) {
        this.additionInsuranceExes = additionInsuranceExes;
    }

    public boolean isAdditionPriceClaim() {
        return additionPriceClaim;
    }

    public void setAdditionPriceClaim(boolean additionPriceClaim) {
        this.additionPriceClaim = additionPriceClaim;
    }

    public String getClaimDes() {
        return claimDes;
    }

    public void setClaimDes(String claimDes) {
        this.claimDes = claimDes;
    }

    public boolean getDefaultInsuranceBack() {
        return defaultInsuranceBack;
    }

    public void setDefaultInsuranceBack(boolean defaultInsuranceBack) {
        this.defaultInsuranceBack = defaultInsuranceBack;
    }

    public ExpensivePayHint getExpensivePayHint() {
        return expensivePayHint;
    }

    public void setExpensivePayHint(ExpensivePayHint expensivePayHint) {
        this.expensivePayHint = expensivePayHint;
    }

    public void setInsuranceInfo(OrderInsuranceInfo insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public Double getMaxReduce() {
        return maxReduce;
    }

    public void setMaxReduce(Double maxReduce) {
        this.maxReduce = maxReduce;
    }

    public boolean isNotSupportCredit() {
        return notSupportCredit;
    }

    public void setNotSupportCredit(boolean notSupportCredit) {
        this.notSupportCredit = notSupportCredit;
    }

    public AdditionProductPopUpInfo getPopUpInfo() {
        return popUpInfo;
    }

    public void setPopUpInfo(AdditionProductPopUpInfo popUpInfo) {
        this.popUpInfo = popUpInfo;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductKindType() {
        return productKindType;
    }

    public void setProductKindType(String productKindType) {
        this.productKindType = productKindType;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public boolean isQuxiaobao() {
        return quxiaobao;
    }

    public void setQuxiaobao(boolean quxiaobao) {
        this.quxiaobao = quxiaobao;
    }

    /** The item as JSON, for the log. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
