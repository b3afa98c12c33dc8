package com.velralio.myelong.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An indemnity (compensation) claim of an order: amounts, state, handling steps and vouchers.
 */
public class IndemnityRecord implements Serializable {
    public String prId;
    public String orderNo;
    public String hotelName;
    public String createTime;
    public String updateTime;
    public String currentStatus;
    public String handleDesc;
    public String paymentAmount;
    public String paymentType;
    public int needAttachment;
    public List<IndemnityHandleStatus> handleStatuss;
    public List<IndemnityImage> images;

    public String getPrId() {
        return prId;
    }

    public void setPrId(String prId) {
        this.prId = prId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getHandleDesc() {
        return handleDesc;
    }

    public void setHandleDesc(String handleDesc) {
        this.handleDesc = handleDesc;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getNeedAttachment() {
        return needAttachment;
    }

    public void setNeedAttachment(int needAttachment) {
        this.needAttachment = needAttachment;
    }

    public List<IndemnityHandleStatus> getHandleStatuss() {
        return handleStatuss;
    }

    public void setHandleStatuss(List<IndemnityHandleStatus> handleStatuss) {
        this.handleStatuss = handleStatuss;
    }

    public List<IndemnityImage> getImages() {
        return images;
    }

    public void setImages(List<IndemnityImage> images) {
        this.images = images;
    }
}
