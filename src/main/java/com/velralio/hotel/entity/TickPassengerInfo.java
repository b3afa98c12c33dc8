package com.velralio.hotel.entity;

import java.io.Serializable;

public class TickPassengerInfo implements Serializable {
    public int cardType;
    public String cName;
    public String idCard;
    public String phone;
}
