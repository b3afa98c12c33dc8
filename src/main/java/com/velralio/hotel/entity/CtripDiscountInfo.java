package com.velralio.hotel.entity;

import java.io.Serializable;

public class CtripDiscountInfo implements Serializable {
    public boolean isHidden;
    public String promotionDescription;
    public int promotionMethod;
}
