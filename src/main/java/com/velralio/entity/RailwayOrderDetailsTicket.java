/*
 * Serializable ElongTravelEntity for one ticket in a railway order detail. It combines prices,
 * status, insurance state and a refund flag with a nested passenger and seat object. Prices,
 * balance and duration are kept as strings, so any arithmetic or comparison needs parsing first.
 * Status and insurance state each carry a code and a display text that are set separately.
 * RailwayOrderDetailsTicketsEntity groups these tickets into one list.
 */
package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class RailwayOrderDetailsTicket implements Serializable, ElongTravelEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as text, so comparing balance, payPrice or ticketPrice as plain strings orders them
     * by characters, not by amount.
     */
    private String balance;// String 余额

    private String duration; // String 离截票时间

    private String insuranceStatusCode;// String 是否有购买保险code

    private String insuranceStatusName;// String 是否有购买保险名称

    /**
     * A string, not a boolean, so callers compare its text. It is set apart from the insurance
     * status pair, and no code here ties it to them.
     */
    private String isHaveInsurance;// String 是否可以购买保险

    private String key;// String key

    /**
     * Null until setPassenger is called, as is seat, so code that reads into either must check for
     * null first.
     */
    private RailwayOrderDetailsPassenger passenger;// object 乘客类

    private String payPrice;// String 支付价格

    /**
     * A primitive, so an unset value reads as false, unlike the string fields, which read as null.
     */
    private boolean refundable;// Boolean 是否可退

    private RailwayOrderDetailsSeat seat;// object 座位类

    private String status;// String 当前订单状态

    private String statusCode;// String 订单状态code

    private String ticketPrice;// String 车票价格

    /**
     * Kept as whatever string the source supplies, and nothing here checks its format.
     */
    private String ticketStatusColor;// string 车票状态颜色

    public String getBalance() {
        return balance;
    }

    public String getDuration() {
        return duration;
    }

    public String getInsuranceStatusCode() {
        return insuranceStatusCode;
    }

    public String getInsuranceStatusName() {
        return insuranceStatusName;
    }

    public String getIsHaveInsurance() {
        return isHaveInsurance;
    }

    public String getKey() {
        return key;
    }

    public RailwayOrderDetailsPassenger getPassenger() {
        return passenger;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public boolean getRefundable() {
        return refundable;
    }

    public RailwayOrderDetailsSeat getSeat() {
        return seat;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getTicketStatusColor() {
        return ticketStatusColor;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setInsuranceStatusCode(String insuranceStatusCode) {
        this.insuranceStatusCode = insuranceStatusCode;
    }

    public void setInsuranceStatusName(String insuranceStatusName) {
        this.insuranceStatusName = insuranceStatusName;
    }

    public void setIsHaveInsurance(String isHaveInsurance) {
        this.isHaveInsurance = isHaveInsurance;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPassenger(RailwayOrderDetailsPassenger passenger) {
        this.passenger = passenger;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    public void setSeat(RailwayOrderDetailsSeat seat) {
        this.seat = seat;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTicketStatusColor(String ticketStatusColor) {
        this.ticketStatusColor = ticketStatusColor;
    }

}
