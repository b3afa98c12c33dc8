package com.velralio.hotel.entity;

import java.io.Serializable;

public class ScRightDetailsBean implements Serializable {
    public String rightName;
    public String rightDesc;
}
