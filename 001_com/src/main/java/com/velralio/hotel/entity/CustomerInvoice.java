package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerInvoice implements Serializable {
    public String address;
    public String city;
    public String cityId;
    public String companyId;
    public String contentCode;
    private DedicatedInvoiceItem dedicatedInvoiceInfo;
    public Double delieverFeeAmount;
    public int delieverFeeType;
    private String delieverTypeInfos;
    public String district;
    public String districtId;
    public String electronicInvoiceEmail;
    public List<CustomerInvoice.InvoiceRemarkItem> invoiceRemark;
    public String invoiceTitle;
    private int invoiceType;
    public String ITIN;
    public String phone;
    public String province;
    public String provinceId;
    public String receiver;
    public String type;
    public int userType;

    public void setDedicatedInvoiceInfo(DedicatedInvoiceItem dedicatedInvoiceInfo) {
        this.dedicatedInvoiceInfo = dedicatedInvoiceInfo;
    }

    public String getDelieverTypeInfos() {
        return delieverTypeInfos;
    }

    public void setDelieverTypeInfos(String delieverTypeInfos) {
        this.delieverTypeInfos = delieverTypeInfos;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
    // TODO SF invoiceTitle: write:ERR:com.velralio.hotel.entity.BookedInvoiceDetail.invoiceTitle HotelOrderActivity.8.java:677
    // TODO SF type: write:ERR:com.velralio.hotel.entity.BookedInvoiceDetail.invoiceContent HotelOrderActivity.8.java:678
    // TODO SM setInvoiceType: stmt HotelOrderActivity.8.java:679
    // TODO SF ITIN: write:ERR:com.velralio.hotel.entity.BookedInvoiceDetail.taxPayerNum HotelOrderActivity.8.java:680
    // TODO SF userType: write:ERR:com.velralio.hotel.entity.BookedInvoiceDetail.userType HotelOrderActivity.8.java:681
    // TODO SM setDedicatedInvoiceInfo: stmt HotelOrderActivity.8.java:682
    // TODO SF delieverFeeType: write:int HotelOrderActivity.9.java:339

    public static class InvoiceRemarkItem implements Serializable {
    }
}
