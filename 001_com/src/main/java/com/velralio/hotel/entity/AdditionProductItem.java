package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AdditionProductItem implements Serializable {
    private boolean additionFree;
    private boolean additionGiftVoucher;
    private List<AdditionInsuranceExes> additionInsuranceExes;
    private boolean additionPriceClaim;
    private BigDecimal amount;
    private String claimDes;
    private double claimPrice;
    private boolean defaultInsuranceBack;
    private ExpensivePayHint expensivePayHint;
    private OrderInsuranceInfo insuranceInfo;
    private String jumpUrl;
    private Double maxReduce;
    private boolean notSupportCredit;
    public String popUp;
    private AdditionProductPopUpInfo popUpInfo;
    private int priceType;
    private BigDecimal productAmount;
    private String productCode;
    private String productDetail;
    private String productKindCode;
    private String productKindName;
    private String productKindType;
    private String productName;
    private String productShowName;
    private String productTitle;
    private int quantity;
    private boolean quxiaobao;
    private double sellingPrice;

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

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getClaimDes() {
        return claimDes;
    }

    public void setClaimDes(String claimDes) {
        this.claimDes = claimDes;
    }

    public double getClaimPrice() {
        return claimPrice;
    }

    public void setClaimPrice(double claimPrice) {
        this.claimPrice = claimPrice;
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

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductKindCode() {
        return productKindCode;
    }

    public void setProductKindCode(String productKindCode) {
        this.productKindCode = productKindCode;
    }

    public String getProductKindName() {
        return productKindName;
    }

    public void setProductKindName(String productKindName) {
        this.productKindName = productKindName;
    }

    public String getProductKindType() {
        return productKindType;
    }

    public void setProductKindType(String productKindType) {
        this.productKindType = productKindType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isQuxiaobao() {
        return quxiaobao;
    }

    public void setQuxiaobao(boolean quxiaobao) {
        this.quxiaobao = quxiaobao;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }
    // TODO method toString/0:  bin:PLUS:java.lang.String=辅营产品信息 :>arg:d:android.util.Log:java.lang.String HotelOrderFillinAdditionFunction.java:1768
}
