package com.velralio.hotel.entity;

import java.io.Serializable;

public class InvoiceItem implements Serializable {
    private String address;
    private boolean deliveryDetailFlag;
    private int invoiceCategory;
    private boolean invoiced;
    private String invoiceNo;
    public String postStatus;
    private int processStatus;
    private String recevierName;
    private String recevierPhone;
    private String title;
    private String urlForPDF;
    private String userEmail;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getDeliveryDetailFlag() {
        return deliveryDetailFlag;
    }

    public void setDeliveryDetailFlag(boolean deliveryDetailFlag) {
        this.deliveryDetailFlag = deliveryDetailFlag;
    }

    public int getInvoiceCategory() {
        return invoiceCategory;
    }

    public void setInvoiceCategory(int invoiceCategory) {
        this.invoiceCategory = invoiceCategory;
    }

    public boolean isInvoiced() {
        return invoiced;
    }

    public void setInvoiced(boolean invoiced) {
        this.invoiced = invoiced;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getRecevierName() {
        return recevierName;
    }

    public void setRecevierName(String recevierName) {
        this.recevierName = recevierName;
    }

    public String getRecevierPhone() {
        return recevierPhone;
    }

    public void setRecevierPhone(String recevierPhone) {
        this.recevierPhone = recevierPhone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlForPDF() {
        return urlForPDF;
    }

    public void setUrlForPDF(String urlForPDF) {
        this.urlForPDF = urlForPDF;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
