package com.velralio.hotel.entity;

import java.io.Serializable;

public class SaveFastFilterRed implements Serializable {
    public String date;
    public boolean isShown;
    public String name;
}
