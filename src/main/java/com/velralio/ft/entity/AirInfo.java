package com.velralio.ft.entity;

import java.io.Serializable;

/**
 * An airport of a flight city (from the city list reply).
 */
public class AirInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String AirPortCode;
    public String AirPortId;
    public String CityId;
    public String Name;
    public String NameEn;
    public String ShortName;
    public String cityCode;
}
