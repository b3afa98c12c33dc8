package com.velralio.hotel.entity;

import java.io.Serializable;

public class InvoiceOpenType implements Serializable {
    private int invoiceType;
    private String typeContent;

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }
}
