package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HotelInvoiceInfoList implements Serializable {
    private boolean ableContinueToPay;
    private int businessType;
    public Double delieverFeeAmount;
    public int delieverFeeType;
    public boolean hideApplyInvoiceEntry;
    private String invoiceDesc;
    private List<InvoiceItem> invoiceItems;
    private BigDecimal invoiceMoney;
    private int invoiceOpType;
    private InvoicePayStatus invoicePayStatus;
    private List<InvoiceType> invoiceTypeList;
    private String notifyUrl;
    private double payAmount;
    private List<Router> routerList;
    private int source;
    private String tradeNo;

    public boolean isAbleContinueToPay() {
        return ableContinueToPay;
    }

    public void setAbleContinueToPay(boolean ableContinueToPay) {
        this.ableContinueToPay = ableContinueToPay;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getInvoiceDesc() {
        return invoiceDesc;
    }

    public void setInvoiceDesc(String invoiceDesc) {
        this.invoiceDesc = invoiceDesc;
    }

    public List<InvoiceItem> getInvoiceItems() {
        return invoiceItems;
    }

    public void setInvoiceItems(List<InvoiceItem> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    public BigDecimal getInvoiceMoney() {
        return invoiceMoney;
    }

    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public int getInvoiceOpType() {
        return invoiceOpType;
    }

    public void setInvoiceOpType(int invoiceOpType) {
        this.invoiceOpType = invoiceOpType;
    }

    public InvoicePayStatus getInvoicePayStatus() {
        return invoicePayStatus;
    }

    public void setInvoicePayStatus(InvoicePayStatus invoicePayStatus) {
        this.invoicePayStatus = invoicePayStatus;
    }

    public List<InvoiceType> getInvoiceTypeList() {
        return invoiceTypeList;
    }

    public void setInvoiceTypeList(List<InvoiceType> invoiceTypeList) {
        this.invoiceTypeList = invoiceTypeList;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public List<Router> getRouterList() {
        return routerList;
    }

    public void setRouterList(List<Router> routerList) {
        this.routerList = routerList;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
