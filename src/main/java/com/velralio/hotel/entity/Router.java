package com.velralio.hotel.entity;

import java.io.Serializable;

public class Router implements Serializable {
    public String router;
    public int type;
}
