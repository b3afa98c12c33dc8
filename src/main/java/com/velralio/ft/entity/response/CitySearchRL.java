package com.velralio.ft.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * A city search result group: the city and the airports under it.
 */
public class CitySearchRL implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name;
    public String shortName;
    public String cityName;
    public String code;
    public String airPortCode;
    public String parentName;
    public int nameType;
    /** 0: the city has no airport. */
    public int hasAirPort;
    public int clickable;
    public List<CitySearchList> list;
}
