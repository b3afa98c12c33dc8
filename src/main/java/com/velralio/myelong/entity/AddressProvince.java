package com.velralio.myelong.entity;

import java.io.Serializable;

public class AddressProvince implements Serializable {
    public String name;
}
