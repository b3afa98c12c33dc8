package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Rate plan details of a product: titles, bed, breakfast, tags, cancel rule, flash sale and
 * package information.
 */
public class RatePlanInfoV6 implements Serializable {
    private String bedType;
    private String breName;
    private RatePlanInfoV6.CancelRule cancelRule;
    private FlashSaleInfo flashSaleInfo;
    private String goodsUniqId;
    private String hourRoom;
    private String mainTitle;
    private String operationComponents;
    private List<TagInfoV6> otherTags;
    private RecInfo recInfo;
    private AttachRpPackInfo rpPack;
    private String specialWindowTip;
    private String subTitle;
    private List<RatePlanInfoV6.Tag> tags;

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getBreName() {
        return breName;
    }

    public void setBreName(String breName) {
        this.breName = breName;
    }

    public RatePlanInfoV6.CancelRule getCancelRule() {
        return cancelRule;
    }

    public void setCancelRule(RatePlanInfoV6.CancelRule cancelRule) {
        this.cancelRule = cancelRule;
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

    public String getHourRoom() {
        return hourRoom;
    }

    public void setHourRoom(String hourRoom) {
        this.hourRoom = hourRoom;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public List<TagInfoV6> getOtherTags() {
        return otherTags;
    }

    public void setOtherTags(List<TagInfoV6> otherTags) {
        this.otherTags = otherTags;
    }

    public RecInfo getRecInfo() {
        return recInfo;
    }

    public void setRecInfo(RecInfo recInfo) {
        this.recInfo = recInfo;
    }

    public AttachRpPackInfo getRpPack() {
        return rpPack;
    }

    public void setRpPack(AttachRpPackInfo rpPack) {
        this.rpPack = rpPack;
    }

    public String getSpecialWindowTip() {
        return specialWindowTip;
    }

    public void setSpecialWindowTip(String specialWindowTip) {
        this.specialWindowTip = specialWindowTip;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<RatePlanInfoV6.Tag> getTags() {
        return tags;
    }

    public void setTags(List<RatePlanInfoV6.Tag> tags) {
        this.tags = tags;
    }

    public static class CancelRule implements Serializable {
        private String freeCancelRuleShowDesc;

        public String getFreeCancelRuleShowDesc() {
            return freeCancelRuleShowDesc;
        }

        public void setFreeCancelRuleShowDesc(String freeCancelRuleShowDesc) {
            this.freeCancelRuleShowDesc = freeCancelRuleShowDesc;
        }
    }

    public static class Tag extends ProductTagInfo {
    }

    public String getOperationComponents() {
        return operationComponents;
    }

    public void setOperationComponents(String operationComponents) {
        this.operationComponents = operationComponents;
    }
}
