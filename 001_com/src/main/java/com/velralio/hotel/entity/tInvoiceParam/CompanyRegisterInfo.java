package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;

public class CompanyRegisterInfo implements Serializable {
    public int account;
    public String address;
    public String bank;
    public int telephone;
}
