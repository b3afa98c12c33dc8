package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderAndPayStatus implements Serializable {
    public String ColorHex;
    public String Status;
    public String StatusDes;

    public static class Status implements Serializable {
    }

    public static class StatusId implements Serializable {
    }
}
