package com.velralio.ft.entity.response;

import java.io.Serializable;

/**
 * A city or airport in a city search result group.
 */
public class CitySearchList implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name;
    public String shortName;
    public String cityName;
    public String code;
    public String airPortCode;
    public String parentName;
    public String distance;
    public int nameType;
    /** 0: shown greyed and not selectable. */
    public int clickable;
    /** 1: a nearby airport. */
    public int near;
}
