/*
 * Wraps a single RailwayOrderRedPaper under hotelBonus; with no annotations, fastjson takes the
 * key from the accessor names.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

public class RailwayOrderBouns implements Serializable {
    private static final long serialVersionUID = 1L;
    private RailwayOrderRedPaper hotelBonus;
    public RailwayOrderRedPaper getHotelBonus() {
        return hotelBonus;
    }
    public void setHotelBonus(RailwayOrderRedPaper hotelBonus) {
        this.hotelBonus = hotelBonus;
    }
}
