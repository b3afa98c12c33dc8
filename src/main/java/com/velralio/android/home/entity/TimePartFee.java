package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * Carried in a policy rule (a refund or change fee by time); no field of it is read.
 */
public class TimePartFee implements Serializable {

    private static final long serialVersionUID = 1L;
}
