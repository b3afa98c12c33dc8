package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CustomerInvoice implements Serializable {
    public String address;
    public String city;
    public String cityId;
    private DedicatedInvoiceItem dedicatedInvoiceInfo;
    private BigDecimal delieverFeeAmount;
    private int delieverFeeType;
    public String delieverTypeFullName;
    public List<DelieverTypeInfo> delieverTypeInfos;
    public String district;
    public String districtId;
    public String electronicInvoiceEmail;
    public List<OrderInvoiceRemark> invoiceRemark;
    public String invoiceTitle;
    private int invoiceType;
    public String ITIN;
    public String phone;
    public String province;
    public String provinceId;
    public String receiver;
    public String type;
    public int userType;

    public DedicatedInvoiceItem getDedicatedInvoiceInfo() {
        return dedicatedInvoiceInfo;
    }

    public void setDedicatedInvoiceInfo(DedicatedInvoiceItem dedicatedInvoiceInfo) {
        this.dedicatedInvoiceInfo = dedicatedInvoiceInfo;
    }

    public BigDecimal getDelieverFeeAmount() {
        return delieverFeeAmount;
    }

    public void setDelieverFeeAmount(BigDecimal delieverFeeAmount) {
        this.delieverFeeAmount = delieverFeeAmount;
    }

    public int getDelieverFeeType() {
        return delieverFeeType;
    }

    public void setDelieverFeeType(int delieverFeeType) {
        this.delieverFeeType = delieverFeeType;
    }

    public void setDelieverTypeFullName(String delieverTypeFullName) {
        this.delieverTypeFullName = delieverTypeFullName;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
}
