package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A field of a VAT special invoice title (tax number, bank, account ...).
 */
public class DedicatedInvoiceItem implements Serializable {
    public String registerBankNum;
    public String registerPhoneNum;
    public String sHotelAddress;
    public String taxPayerNum;
    public String taxRegisterBank;
}
