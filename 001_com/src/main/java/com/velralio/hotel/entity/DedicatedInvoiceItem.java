package com.velralio.hotel.entity;

import java.io.Serializable;

public class DedicatedInvoiceItem implements Serializable {
    public int registerBankNum;
    public int registerPhoneNum;
    public String sHotelAddress;
    public int taxPayerNum;
    public String taxRegisterBank;
}
