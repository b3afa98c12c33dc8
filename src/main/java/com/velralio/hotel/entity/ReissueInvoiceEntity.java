package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ReissueInvoiceEntity implements Serializable {
    private String checkInDate;
    private String checkOutDate;
    private String creditChannelId;
    private String hotelName;
    private List<InvoiceOpenType> invoiceClass;
    private int invoiceMode;
    private BigDecimal invoiceMoney;
    private String orderNo;
    private int paymentFlowType;
    private double payMoney;
    private int roomNum;

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setCreditChannelId(String creditChannelId) {
        this.creditChannelId = creditChannelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setInvoiceClass(List<InvoiceOpenType> invoiceClass) {
        this.invoiceClass = invoiceClass;
    }

    public void setInvoiceMode(int invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaymentFlowType(int paymentFlowType) {
        this.paymentFlowType = paymentFlowType;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
