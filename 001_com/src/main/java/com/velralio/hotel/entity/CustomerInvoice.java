package com.velralio.hotel.entity;

import java.io.Serializable;

public class CustomerInvoice implements Serializable {
    public Double delieverFeeAmount;
    public int delieverFeeType;
    private int invoiceType;

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
}
