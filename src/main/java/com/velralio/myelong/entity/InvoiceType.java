package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * An invoice type of a reissue.
 */
public class InvoiceType implements Serializable {
}
