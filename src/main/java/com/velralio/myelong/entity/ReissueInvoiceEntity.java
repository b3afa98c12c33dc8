/*
 * Carries one order's data for reissuing an invoice: amounts paid and invoiced, stay dates, room
 * count, hotel name, order number, payment flow type, invoice heading mode, content display data,
 * invoice types and per-payment details, plus a selection flag. fastjson annotations pin JSON keys
 * for some members; private fields go through bean accessors, while the public ones are read and
 * written directly.
 */
package com.velralio.myelong.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ReissueInvoiceEntity implements Serializable {
    /**
     * Kept apart from invoiceMoney, so the amount paid and the amount invoiced can differ; both
     * are null until set.
     */
    private BigDecimal payMoney; //实际支付的金额
    /**
     * The field and both invoiceMoney accessors carry the same name, so fastjson reads and writes
     * one key, invoiceMoney, whichever member it goes through.
     */
    @JSONField(name = "invoiceMoney")
    private BigDecimal invoiceMoney;    //开票金额
    private int roomNum;    //房间数
    private String checkInDate;    //入住时间
    private String checkOutDate;    //退房时间
    private String hotelName;   //酒店名称
    private String orderNo; //订单号
    /**
     * Exposed through isChecked and setChecked, so bean-based JSON mapping names this property
     * checked, not isChecked.
     */
    private boolean isChecked;
    private int daShouHongBaoSign;
    private int paymentFlowType;//付款类型（0:预付 1:现付 2:闪住）
    private String paymentDetailRemark;
    /**
     * A public field whose name starts with is; the annotation fixes its JSON key as
     * isSupportAnticipation rather than leaving it to naming rules for boolean properties.
     */
    @JSONField(name = "isSupportAnticipation")
    public boolean isSupportAnticipation;
    public String creditChannelId;// 用来传递支付渠道ID
    public int invoiceMode;//发票抬头类型（连住订单：1、普通，2、自定义名称，3、明细）
    public InvoiceContentShowEntity invoiceContentShowEntity;
    /**
     * Both lists are stored by reference through their setters and stay null when absent.
     */
    private List<InvoiceType> invoiceClass;
    private List<InvoicePaymentDetailEndity> invoicePaymentDetail;//连住发票抬头为明细

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getCreditChannelId() {
        return creditChannelId;
    }

    public int getDaShouHongBaoSign() {
        return daShouHongBaoSign;
    }

    public String getHotelName() {
        return hotelName;
    }

    public List<InvoiceType> getInvoiceClass() {
        return invoiceClass;
    }

    @JSONField(name = "invoiceMoney")
    public BigDecimal getInvoiceMoney() {
        return invoiceMoney;
    }

    public List<InvoicePaymentDetailEndity> getInvoicePaymentDetail() {
        return invoicePaymentDetail;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public String getPaymentDetailRemark() {
        return paymentDetailRemark;
    }

    public int getPaymentFlowType() {
        return paymentFlowType;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * These setter annotations repeat the default key names, so they pin the keys fastjson reads
     * without renaming anything.
     */
    @JSONField(name = "checkInDate")
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    @JSONField(name = "checkOutDate")
    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreditChannelId(String creditChannelId) {
        this.creditChannelId = creditChannelId;
    }

    public void setDaShouHongBaoSign(int daShouHongBaoSign) {
        this.daShouHongBaoSign = daShouHongBaoSign;
    }

    @JSONField(name = "hotelName")
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setInvoiceClass(List<InvoiceType> invoiceClass) {
        this.invoiceClass = invoiceClass;
    }

    @JSONField(name = "invoiceMoney")
    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public void setInvoicePaymentDetail(List<InvoicePaymentDetailEndity> invoicePaymentDetail) {
        this.invoicePaymentDetail = invoicePaymentDetail;
    }

    @JSONField(name = "orderNo")
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @JSONField(name = "payMoney")
    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public void setPaymentDetailRemark(String paymentDetailRemark) {
        this.paymentDetailRemark = paymentDetailRemark;
    }

    public void setPaymentFlowType(int paymentFlowType) {
        this.paymentFlowType = paymentFlowType;
    }

    @JSONField(name = "roomNum")
    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
