/*
 * Describes one recent FeiFang order for an order list: its id, card number, amount, status code
 * with its text, title lines, and URLs for the detail and introduction pages. It is a plain
 * serializable bean whose getters and setters only read and assign fields.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class RecentFeiFangOrderInfo implements Serializable {

    /**
     * BigDecimal keeps the amount exact; it is null until set, so callers must check it before
     * formatting or comparing.
     */
    private BigDecimal amount;
    private String feiFangCardNo;
    private String introduceUrl;
    private String orderDetailUrl;
    private String orderId;
    /**
     * A boxed Integer, so an order with no status reads null rather than 0, and unboxing it into
     * an int without a check throws a NullPointerException.
     */
    private Integer orderStatus;
    private String orderStatusDesc;
    private String orderSubTitle;
    private String orderTitle;


    public BigDecimal getAmount() {
        return amount;
    }

    public String getFeiFangCardNo() {
        return feiFangCardNo;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getOrderSubTitle() {
        return orderSubTitle;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setFeiFangCardNo(String feiFangCardNo) {
        this.feiFangCardNo = feiFangCardNo;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public void setOrderDetailUrl(String orderDetailUrl) {
        this.orderDetailUrl = orderDetailUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setOrderSubTitle(String orderSubTitle) {
        this.orderSubTitle = orderSubTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

}
