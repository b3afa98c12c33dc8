package com.velralio.hotel.entity;

import java.io.Serializable;

public class BookedInvoiceDetail implements Serializable {
    public DedicatedInvoiceItem dedicatedInvoiceInfo;
    public String invoiceContent;
    public String invoiceTitle;
    public int invoiceType;
    public String taxPayerNum;
    public int userType;
}
