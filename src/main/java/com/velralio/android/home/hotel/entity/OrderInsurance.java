package com.velralio.android.home.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An insurance bought with a hotel order; id "1" is the cancel insurance.
 */
public class OrderInsurance implements Serializable {

    private static final long serialVersionUID = 1L;
    public String insuranceId;
    public BigDecimal insurancePrice;
}
