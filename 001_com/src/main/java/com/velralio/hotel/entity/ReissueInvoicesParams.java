package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReissueInvoicesParams implements Serializable {
    private BigDecimal invoiceMoney;
    private String reissueInvoiceEntities;

    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public String getReissueInvoiceEntities() {
        return reissueInvoiceEntities;
    }

    public void setReissueInvoiceEntities(String reissueInvoiceEntities) {
        this.reissueInvoiceEntities = reissueInvoiceEntities;
    }
    // TODO method addReissueInvoice/1: com.velralio.hotel.entity.ReissueInvoiceEntity stmt OrderDetailsFunctionInvoice.java:275 ## com.velralio.hotel.entity.ReissueInvoiceEntity stmt OrderDetailsFunctionStatus.java:261
}
