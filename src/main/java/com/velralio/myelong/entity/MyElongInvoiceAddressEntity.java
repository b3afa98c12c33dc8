package com.velralio.myelong.entity;

/**
 * An invoice delivery address: the app's MyElongInvoiceAddressEntity under this module's name.
 */
public class MyElongInvoiceAddressEntity extends com.velralio.entity.myelong.MyElongInvoiceAddressEntity {
    /** District and street, and the door number, as the invoice page shows them. */
    public String addressArea;
    public String addressDoorNum;
}
