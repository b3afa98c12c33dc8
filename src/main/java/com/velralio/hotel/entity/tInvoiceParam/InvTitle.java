package com.velralio.hotel.entity.tInvoiceParam;

import java.io.Serializable;

public class InvTitle implements Serializable {
    public String invoiceId;
    public String taxpayerNum;
    public String title;
    public String type;
}
