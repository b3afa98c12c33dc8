package com.velralio.ft.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Round trip: the return fares for one go date.
 */
public class LowestPricesMatrix implements Serializable {

    private static final long serialVersionUID = 1L;
    /** yyyy-MM-dd of the go date. */
    public String flightDateFormat;
    public List<LowestPrices> returnList;
}
