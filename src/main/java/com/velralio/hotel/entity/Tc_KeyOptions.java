package com.velralio.hotel.entity;

import java.io.Serializable;

public class Tc_KeyOptions implements Serializable {
    public String cityId;
    public String cityName;
    public String tagName;
}
