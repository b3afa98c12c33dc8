package com.velralio.hotel.entity;

import java.io.Serializable;

public class SupplierInfo implements Serializable {
    public String licenseUrl;
    public String shortName;
}
