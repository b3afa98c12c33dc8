package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * An invoice content line as shown.
 */
public class InvoiceContentShowEntity implements Serializable {
}
