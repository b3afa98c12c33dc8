package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;

public class InvoiceType implements Serializable {
    private int invoiceType;
    private String typeContent;

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }
}
