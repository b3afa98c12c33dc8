package com.velralio.ft.entity;

import java.io.Serializable;

/**
 * A city cell of the city picker (history, location, hot cities).
 */
public class CityItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public String cityName;
    public String cityThreeCode;
    public String ShortName;
    public String AirPortCode;
    /** 1 the city has an airport. */
    public int hasAirPort;
    public int nameType;
    /** 2 domestic, 3 international. */
    public int demosticOrGlobal;
    /** 0 a city, 1 the located city, 2 the "more" entry. */
    public int cityMode;
    public boolean isSelected;

    @Override
    public String toString() {
        return cityName + "|" + cityThreeCode + "|" + ShortName + "|" + AirPortCode + "|" + demosticOrGlobal;
    }
}
