package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderEnjoyInfo implements Serializable {
    public String desBottom;
    public String desBottomTip;
    public String desTop;
    public String state;
}
