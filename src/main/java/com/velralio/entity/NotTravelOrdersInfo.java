/*
 * Serializable record of one upcoming order, holding its info string, an int type and its trip
 * time in two independent forms.
 */
package com.velralio.entity;

import java.io.Serializable;

/**
 * 未出行订单信息
 */
public class NotTravelOrdersInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable as long as the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单信息
     */
    private String orderInfo;

    /**
     * 订单类型
     */
    private int orderType;

    /**
     * 出行时间
     */
    private long tripDate;

    /**
     * 出行时间（字符串形式）
     */
    private String tripDate4IHotel;

    public String getOrderInfo() {
        return orderInfo;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getTripDate() {
        return tripDate;
    }

    public String getTripDate4IHotel() {
        return tripDate4IHotel;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * The long and string trip times are stored separately. Setting one never updates the other,
     * so callers must keep them consistent.
     */
    public void setTripDate(long tripDate) {
        this.tripDate = tripDate;
    }

    public void setTripDate4IHotel(String tripDate4IHotel) {
        this.tripDate4IHotel = tripDate4IHotel;
    }

}
