package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RatePlanInfo implements Serializable {
    private boolean accidentInsurance;
    private List<RatePlanInfo.AppLeftSideTag> appLeftSideTags;
    private String applicablePeopleTipsB;
    private List<ProductTagInfo> appRpLayerPromotionTags;
    private AttachRpPackInfo attachRpPackInfo;
    private String bitSwitch;
    private RatePlanInfo.BookingBarTips bookingBarTips;
    private CancelRuleVisualization cancelRuleVisualization;
    private String ceilingTipDesc;
    public int credentialsCount;
    private int elongIntegralType;
    public EntitlementCloudTags entitlementCloudTags;
    private FlashSaleInfo flashSaleInfo;
    private String goodsUniqId;
    private int invoiceType;
    private boolean jinJiangProduct;
    private List<ProductTagInfo> otherTags;
    private String passthroughInfo;
    private String personalizedType;
    private Serializable productInvoiceMainCustomers;
    private String productPromotions;
    private String ratePlanBreakFastName;
    private long travelIntegral;
    private boolean useNewCancelRuleDown;

    public boolean isAccidentInsurance() {
        return accidentInsurance;
    }

    public void setAccidentInsurance(boolean accidentInsurance) {
        this.accidentInsurance = accidentInsurance;
    }

    public List<RatePlanInfo.AppLeftSideTag> getAppLeftSideTags() {
        return appLeftSideTags;
    }

    public void setAppLeftSideTags(List<RatePlanInfo.AppLeftSideTag> appLeftSideTags) {
        this.appLeftSideTags = appLeftSideTags;
    }

    public String getApplicablePeopleTipsB() {
        return applicablePeopleTipsB;
    }

    public void setApplicablePeopleTipsB(String applicablePeopleTipsB) {
        this.applicablePeopleTipsB = applicablePeopleTipsB;
    }

    public List<ProductTagInfo> getAppRpLayerPromotionTags() {
        return appRpLayerPromotionTags;
    }

    public void setAppRpLayerPromotionTags(List<ProductTagInfo> appRpLayerPromotionTags) {
        this.appRpLayerPromotionTags = appRpLayerPromotionTags;
    }

    public AttachRpPackInfo getAttachRpPackInfo() {
        return attachRpPackInfo;
    }

    public void setAttachRpPackInfo(AttachRpPackInfo attachRpPackInfo) {
        this.attachRpPackInfo = attachRpPackInfo;
    }

    public String getBitSwitch() {
        return bitSwitch;
    }

    public void setBitSwitch(String bitSwitch) {
        this.bitSwitch = bitSwitch;
    }

    public RatePlanInfo.BookingBarTips getBookingBarTips() {
        return bookingBarTips;
    }

    public void setBookingBarTips(RatePlanInfo.BookingBarTips bookingBarTips) {
        this.bookingBarTips = bookingBarTips;
    }

    public CancelRuleVisualization getCancelRuleVisualization() {
        return cancelRuleVisualization;
    }

    public void setCancelRuleVisualization(CancelRuleVisualization cancelRuleVisualization) {
        this.cancelRuleVisualization = cancelRuleVisualization;
    }

    public String getCeilingTipDesc() {
        return ceilingTipDesc;
    }

    public void setCeilingTipDesc(String ceilingTipDesc) {
        this.ceilingTipDesc = ceilingTipDesc;
    }

    public int getElongIntegralType() {
        return elongIntegralType;
    }

    public void setElongIntegralType(int elongIntegralType) {
        this.elongIntegralType = elongIntegralType;
    }

    public FlashSaleInfo getFlashSaleInfo() {
        return flashSaleInfo;
    }

    public void setFlashSaleInfo(FlashSaleInfo flashSaleInfo) {
        this.flashSaleInfo = flashSaleInfo;
    }

    public String getGoodsUniqId() {
        return goodsUniqId;
    }

    public void setGoodsUniqId(String goodsUniqId) {
        this.goodsUniqId = goodsUniqId;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public boolean getJinJiangProduct() {
        return jinJiangProduct;
    }

    public void setJinJiangProduct(boolean jinJiangProduct) {
        this.jinJiangProduct = jinJiangProduct;
    }

    public List<ProductTagInfo> getOtherTags() {
        return otherTags;
    }

    public void setOtherTags(List<ProductTagInfo> otherTags) {
        this.otherTags = otherTags;
    }

    public String getPassthroughInfo() {
        return passthroughInfo;
    }

    public void setPassthroughInfo(String passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public String getPersonalizedType() {
        return personalizedType;
    }

    public void setPersonalizedType(String personalizedType) {
        this.personalizedType = personalizedType;
    }

    public Serializable getProductInvoiceMainCustomers() {
        return productInvoiceMainCustomers;
    }

    public void setProductInvoiceMainCustomers(Serializable productInvoiceMainCustomers) {
        this.productInvoiceMainCustomers = productInvoiceMainCustomers;
    }

    public String getProductPromotions() {
        return productPromotions;
    }

    public void setProductPromotions(String productPromotions) {
        this.productPromotions = productPromotions;
    }

    public String getRatePlanBreakFastName() {
        return ratePlanBreakFastName;
    }

    public void setRatePlanBreakFastName(String ratePlanBreakFastName) {
        this.ratePlanBreakFastName = ratePlanBreakFastName;
    }

    public long getTravelIntegral() {
        return travelIntegral;
    }

    public void setTravelIntegral(long travelIntegral) {
        this.travelIntegral = travelIntegral;
    }

    public boolean isUseNewCancelRuleDown() {
        return useNewCancelRuleDown;
    }

    public void setUseNewCancelRuleDown(boolean useNewCancelRuleDown) {
        this.useNewCancelRuleDown = useNewCancelRuleDown;
    }

    public static class AppLeftSideTag implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class BookingBarTips implements Serializable {
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
