package com.velralio.hotel.entity;

import java.io.Serializable;

public class GiftPackageInfo implements Serializable {
    private String desc;
    private String name;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
