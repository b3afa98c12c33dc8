package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;

public class DedicatedInvoiceItem implements Serializable {
    public String registerBankNum;
    public String registerPhoneNum;
    public String sHotelAddress;
    public String taxPayerNum;
    public String taxRegisterBank;
}
