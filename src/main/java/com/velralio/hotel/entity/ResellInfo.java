package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ResellInfo implements Serializable {
    public boolean canBeResaled;
    public String color;
    public BigDecimal commisionRate;
    public Double resaleBasePrice;
    public Double resaleRate;
    public String status;
}
