/*
 * Serializable invoice content option whose string form is its display text.
 */
package com.qualerel.android.module.invoice;

import java.io.Serializable;

public class InvoiceContentInfo implements Serializable {

    public String invoiceContentType, invoiceContent, invoiceDesc;

    @Override
    public String toString() {
        return invoiceContent;
    }
}
