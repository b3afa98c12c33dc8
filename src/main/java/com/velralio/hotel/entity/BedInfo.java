package com.velralio.hotel.entity;

import java.io.Serializable;

public class BedInfo implements Serializable {
    private String bedId;
    private String bedName;

    public void setBedId(String bedId) {
        this.bedId = bedId;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }
}
