package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * An invoice title the user has saved.
 */
public class QueryInvoiceTitleV2 implements Serializable {
    public String invoiceTitle;
    public int invoiceTitleType;
    public String registerAddress;
    public String registerBank;
    public String registerBankNum;
    public String registerPhoneNum;
    public String taxPayerNum;
}
