package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IssueInvoice implements Serializable {
    public String cityId;
    private DedicatedInvoiceItem dedicatedInvoiceInfo;
    private int delieverFeeType;
    private String deliveryAddr;
    private String deliveryCity;
    private String deliveryName;
    private String deliveryPhone;
    private String deliveryProvince;
    private String district;
    public String districtId;
    private int invoiceClass;
    private List<InvoiceRemark> invoiceRemark;
    private String invoiceTitle;
    private String invoiceType;
    public String ITIN;
    private ArrayList<OrderInfo> orderList;
    public String postEmail;
    public String provinceId;
    public int userType;

    public DedicatedInvoiceItem getDedicatedInvoiceInfo() {
        return dedicatedInvoiceInfo;
    }

    public void setDedicatedInvoiceInfo(DedicatedInvoiceItem dedicatedInvoiceInfo) {
        this.dedicatedInvoiceInfo = dedicatedInvoiceInfo;
    }

    public int getDelieverFeeType() {
        return delieverFeeType;
    }

    public void setDelieverFeeType(int delieverFeeType) {
        this.delieverFeeType = delieverFeeType;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setDeliveryProvince(String deliveryProvince) {
        this.deliveryProvince = deliveryProvince;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setInvoiceClass(int invoiceClass) {
        this.invoiceClass = invoiceClass;
    }

    public void setInvoiceRemark(List<InvoiceRemark> invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOrderList(ArrayList<OrderInfo> orderList) {
        this.orderList = orderList;
    }
}
