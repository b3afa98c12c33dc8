package com.velralio.ft.entity.response;

import java.io.Serializable;

/**
 * The lowest fare of a day: date (JSON date) and price.
 */
public class LowestPrices implements Serializable {

    private static final long serialVersionUID = 1L;
    /** JSON date /Date(millis+0800)/ */
    public String FlightDate;
    public String Price;
}
