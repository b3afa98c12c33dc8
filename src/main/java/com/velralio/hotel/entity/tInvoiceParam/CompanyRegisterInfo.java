package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;

public class CompanyRegisterInfo implements Serializable {
    public String account;
    public String address;
    public String bank;
    public String telephone;
}
