/*
 * Collects reissue invoice entries with an invoice amount and a merge flag into one serializable
 * request object. A new instance starts with an empty, mutable ArrayList and mergeFlag false, so
 * the add and remove helpers work at once. invoiceMoney stays null until it is set.
 */
package com.velralio.myelong.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReissueInvoicesParams implements Serializable {

    private boolean mergeFlag = false;
    private BigDecimal invoiceMoney;
    private List<ReissueInvoiceEntity> reissueInvoiceEntities;

    public ReissueInvoicesParams() {

        mergeFlag = false;
        reissueInvoiceEntities = new ArrayList<>();

    }

    /**
     * Appends to whichever list is current; after setReissueInvoiceEntities, that is the caller's
     * own list.
     */
    public void addReissueInvoice(ReissueInvoiceEntity entity) {
        this.reissueInvoiceEntities.add(entity);
    }

    public BigDecimal getInvoiceMoney() {
        return invoiceMoney;
    }

    public List<ReissueInvoiceEntity> getReissueInvoiceEntities() {
        return reissueInvoiceEntities;
    }

    public boolean isMergeFlag() {
        return mergeFlag;
    }

    /**
     * List.remove drops only the first element equal to the argument; an entity not in the list
     * leaves it unchanged.
     */
    public void removeReissueInvoice(ReissueInvoiceEntity entity) {
        this.reissueInvoiceEntities.remove(entity);
    }

    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public void setMergeFlag(boolean mergeFlag) {
        this.mergeFlag = mergeFlag;
    }

    /**
     * Stores the reference as given, so later add and remove calls also change the caller's list.
     */
    public void setReissueInvoiceEntities(List<ReissueInvoiceEntity> reissueInvoiceEntities) {
        this.reissueInvoiceEntities = reissueInvoiceEntities;
    }

    /**
     * addAll keeps the order and any duplicates of the given list; a null argument throws
     * NullPointerException.
     */
    public void addReissueInvoice(List<ReissueInvoiceEntity> reissueInvoiceEntity) {
        this.reissueInvoiceEntities.addAll(reissueInvoiceEntity);
    }
}
