package com.velralio.hotel.entity;

import java.io.Serializable;

public class DedicatedInvoiceItem implements Serializable {
    public String registerBankNum;
    public String registerPhoneNum;
    public String sHotelAddress;
    public String taxPayerNum;
    public String taxRegisterBank;
}
