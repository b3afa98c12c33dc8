package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class ProductInvoiceMainCustomer implements Serializable {
    private String companyId;
    private String contentCode;
    private String contentName;
    private List<InvoiceModeInfo> invoiceModeInfoList;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public List<InvoiceModeInfo> getInvoiceModeInfoList() {
        return invoiceModeInfoList;
    }

    public void setInvoiceModeInfoList(List<InvoiceModeInfo> invoiceModeInfoList) {
        this.invoiceModeInfoList = invoiceModeInfoList;
    }
}
