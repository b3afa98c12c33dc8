package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;
import java.math.BigDecimal;

public class CustomerInvoice implements Serializable {
    public String address;
    public String city;
    public String cityId;
    public String companyId;
    public String contentCode;
    private DedicatedInvoiceItem dedicatedInvoiceInfo;
    public BigDecimal delieverFeeAmount;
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

    public static class InvoiceRemarkItem implements Serializable {
        private int roomNum;

        public void setRoomNum(int roomNum) {
            this.roomNum = roomNum;
        }
    }
}
