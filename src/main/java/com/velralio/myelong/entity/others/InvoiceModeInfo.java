package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * An invoice type the order supports (paper, electronic, VAT special).
 */
public class InvoiceModeInfo implements Serializable {
    /** The type's name and its position in the order's list of types. */
    public String invoiceModeName;
    public int index;
    public int invoiceMode;
}
