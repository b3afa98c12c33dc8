package com.velralio.hotel.entity;

import java.io.Serializable;

public class ReferenceInfo implements Serializable {
    public boolean isChecked;
    public Integer promptAmount;
    public String tips;
}
