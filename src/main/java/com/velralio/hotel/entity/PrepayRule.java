package com.velralio.hotel.entity;

import java.io.Serializable;

public class PrepayRule implements Serializable {
    public String Description;
}
