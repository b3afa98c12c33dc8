package com.qualerel.android.module.invoice.entity.reqbody;

import java.io.Serializable;

public class QueryInvoiceReqBody implements Serializable {
    public String memberId;
    public String memberIdNew;
}
