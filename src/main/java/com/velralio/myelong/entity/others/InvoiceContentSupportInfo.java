package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * An invoice content the order supports (e.g. accommodation fee).
 */
public class InvoiceContentSupportInfo implements Serializable {
    public String companyId;
    public String companyName;
    public String contentCode;
    public String contentName;
    public java.util.List<InvoiceModeInfo> invoiceModeInfoList;
}
