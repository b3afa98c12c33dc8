package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;
import java.util.List;

public class InvSupportList implements Serializable {
    public String code;
    public String companyId;
    public String content;
    public List<String> invoiceType;
    public List<String> invoiceTypeExtend;
}
