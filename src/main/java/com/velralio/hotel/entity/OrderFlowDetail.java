package com.velralio.hotel.entity;

import java.io.Serializable;

public class OrderFlowDetail implements Serializable {
    public String operateTime;
    public String operateDesc;
}
