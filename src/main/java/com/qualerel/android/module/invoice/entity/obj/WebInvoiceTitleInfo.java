package com.qualerel.android.module.invoice.entity.obj;

import java.io.Serializable;

public class WebInvoiceTitleInfo implements Serializable {
    public String invId;
    public String title;
    public String type;
    public String companyPhone;
    public String taxpayerNum;
    public String bankAccount;
    public String bankName;
    public String registerAddress;
}
