package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class InvoiceCustomerInfo implements Serializable {
    private String companyId;
    private String contentCode;
    private List<ProductInvoiceMainCustomer> productInvoiceMainCustomers;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setProductInvoiceMainCustomers(List<ProductInvoiceMainCustomer> productInvoiceMainCustomers) {
        this.productInvoiceMainCustomers = productInvoiceMainCustomers;
    }
}
