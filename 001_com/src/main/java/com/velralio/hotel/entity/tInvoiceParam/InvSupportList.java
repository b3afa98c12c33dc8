package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;
import java.util.List;

public class InvSupportList implements Serializable {
    public String code;
    public String companyId;
    public String content;
    public List<InvSupportList.InvoiceTypeItem> invoiceType;
    public List<InvSupportList.InvoiceTypeExtendItem> invoiceTypeExtend;

    public static class InvoiceTypeExtendItem implements Serializable {
    }

    public static class InvoiceTypeItem implements Serializable {
    }
}
