/*
 * Describes one train transit order in a recent-order list: its id, amount, start and end
 * date-times as strings, status code and text, a detail URL and a list of TrainTransitDetail
 * entries. Getters return fields as stored and setters only assign, without checks or parsing.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RecentTrainTransitOrderInfo implements Serializable {

    private BigDecimal amount;
    /**
     * Times are kept as strings, so this class neither parses them nor checks that the start comes
     * before the end.
     */
    private String endDateTime;
    private String orderDetailUrl;
    private String orderId;
    private List<TrainTransitDetail> orderList;
    /**
     * Held as a String here, while RecentFeiFangOrderInfo uses an Integer, so code handling both
     * kinds cannot share one status type.
     */
    private String orderStatus;
    private String orderStatusDesc;
    private String startDateTime;


    public BigDecimal getAmount() {
        return amount;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<TrainTransitDetail> getOrderList() {
        return orderList;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setOrderDetailUrl(String orderDetailUrl) {
        this.orderDetailUrl = orderDetailUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderList(List<TrainTransitDetail> orderList) {
        this.orderList = orderList;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

}
