package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderCancelInvestOption implements Serializable {
    public int optId;
    public String optionText;
}
