package com.velralio.hotel.entity;

import java.io.Serializable;

public class InvoiceModeInfo implements Serializable {
    private String invoiceMode;
    private String invoiceModeName;

    public String getInvoiceMode() {
        return invoiceMode;
    }

    public void setInvoiceMode(String invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    public String getInvoiceModeName() {
        return invoiceModeName;
    }

    public void setInvoiceModeName(String invoiceModeName) {
        this.invoiceModeName = invoiceModeName;
    }
}
