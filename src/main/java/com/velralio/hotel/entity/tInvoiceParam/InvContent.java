package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;
import java.util.ArrayList;

public class InvContent implements Serializable {
    public String code;
    public String companyId;
    public String content;
    public ArrayList<String> invoiceType;
}
