package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderAndPayStatus implements Serializable {
    public String ColorHex;
    public String Status;
    public String StatusDes;
    public int StatusId;
}
