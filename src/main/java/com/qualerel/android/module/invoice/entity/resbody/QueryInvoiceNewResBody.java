/*
 * Holds the invoice title records returned by the query; the list starts empty rather than null.
 */
package com.qualerel.android.module.invoice.entity.resbody;

import com.qualerel.android.module.invoice.entity.obj.InvoiceTitleInfo;

import java.util.ArrayList;

/**
 * 查询发票抬头响应体
 */
public class QueryInvoiceNewResBody {
    public ArrayList<InvoiceTitleInfo> list = new ArrayList<InvoiceTitleInfo>();
}
