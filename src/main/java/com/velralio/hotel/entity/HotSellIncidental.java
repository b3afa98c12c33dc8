package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotSellIncidental implements Serializable {
    public String name;
    public double price;
}
