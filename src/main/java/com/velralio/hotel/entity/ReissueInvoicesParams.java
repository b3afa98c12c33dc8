package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Invoices to issue for one or more orders, handed to the invoice page.
 */
public class ReissueInvoicesParams implements Serializable {
    private int availableInvoiceType;
    private String availableInvoiceTypeDes;
    private BigDecimal invoiceMoney;
    private List<ReissueInvoiceEntity> reissueInvoiceEntities = new ArrayList<>();

    public void setAvailableInvoiceType(int availableInvoiceType) {
        this.availableInvoiceType = availableInvoiceType;
    }

    public void setAvailableInvoiceTypeDes(String availableInvoiceTypeDes) {
        this.availableInvoiceTypeDes = availableInvoiceTypeDes;
    }

    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public List<ReissueInvoiceEntity> getReissueInvoiceEntities() {
        return reissueInvoiceEntities;
    }

    public void setReissueInvoiceEntities(List<ReissueInvoiceEntity> reissueInvoiceEntities) {
        this.reissueInvoiceEntities = reissueInvoiceEntities;
    }

    public void addReissueInvoice(ReissueInvoiceEntity reissueInvoiceEntity) {
        if (reissueInvoiceEntities == null) {
            reissueInvoiceEntities = new ArrayList<>();
        }
        reissueInvoiceEntities.add(reissueInvoiceEntity);
    }
}
