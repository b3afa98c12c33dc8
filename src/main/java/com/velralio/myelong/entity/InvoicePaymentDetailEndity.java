package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A payment line of an invoice reissue.
 */
public class InvoicePaymentDetailEndity implements Serializable {
}
