/*
 * One order that can still be invoiced: hotel, stay dates as strings, room count, amount paid,
 * order number, amount that can be invoiced and a selection flag. Only the setters carry
 * annotations, so they steer how JSON is parsed into the object.
 */
package com.velralio.entity.myelong;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 可开发票实体类
 */
public class ReissueInvoiceEntity implements Serializable {

    private String hotelName; // 酒店名称
    private String checkInDate; // 入住日期
    private String checkOutDate; // 离店日期
    private int roomNum;// 房间数
    /**
     * payMoney and invoiceMoney are separate BigDecimal values; nothing here derives one from the
     * other or checks that invoiceMoney stays within payMoney.
     */
    private BigDecimal payMoney; // 支付金额
    private String orderNo; // 所属订单编号
    private BigDecimal invoiceMoney; // 可开发票金额
    /**
     * Selection state for the page; setChecked has no annotation, so it is filled only if the
     * parser matches the key checked by the default bean name.
     */
    private boolean isChecked; // 是否被选中

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getHotelName() {
        return hotelName;
    }

    public BigDecimal getInvoiceMoney() {
        return invoiceMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public int getRoomNum() {
        return roomNum;
    }

    /**
     * By JavaBeans rules isChecked() exposes a property named checked, not isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    @JSONField(name = "checkInDate")
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    @JSONField(name = "checkOutDate")
    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @JSONField(name = "hotelName")
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    @JSONField(name = "invoiceMoney")
    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    @JSONField(name = "orderNo")
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @JSONField(name = "payMoney")
    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * The annotation names match the default bean names, so they keep the keys fixed even if a
     * Java name changes.
     */
    @JSONField(name = "roomNum")
    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
