package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReissueInvoicesParams implements Serializable {
    private int availableInvoiceType;
    private String availableInvoiceTypeDes;
    private BigDecimal invoiceMoney;
    private String reissueInvoiceEntities;

    public void setAvailableInvoiceType(int availableInvoiceType) {
        this.availableInvoiceType = availableInvoiceType;
    }

    public void setAvailableInvoiceTypeDes(String availableInvoiceTypeDes) {
        this.availableInvoiceTypeDes = availableInvoiceTypeDes;
    }

    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public String getReissueInvoiceEntities() {
        return reissueInvoiceEntities;
    }

    public void setReissueInvoiceEntities(String reissueInvoiceEntities) {
        this.reissueInvoiceEntities = reissueInvoiceEntities;
    }
    // TODO method addReissueInvoice/1: com.velralio.hotel.entity.ReissueInvoiceEntity stmt HotelOrderActivity.8.java:451 ## com.velralio.hotel.entity.ReissueInvoiceEntity stmt OrderDetailsFunctionInvoice.java:275 ## com.velralio.hotel.entity.ReissueInvoiceEntity stmt OrderDetailsFunctionStatus.java:261
}
