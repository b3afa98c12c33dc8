package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;

public class QueryInvoiceTitleV2 implements Serializable {
    public String invoiceTitle;
    public long invoiceTitleId;
    public int invoiceTitleType;
    public String registerAddress;
    public String registerBank;
    public String registerBankNum;
    public String registerPhoneNum;
    public String taxPayerNum;
}
