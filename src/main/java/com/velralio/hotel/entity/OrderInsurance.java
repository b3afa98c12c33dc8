package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderInsurance implements Serializable {
    public Double insurancePrice;
    public int insuranceType;
}
