package com.velralio.hotel.entity;

import java.io.Serializable;

public class ProductPromotionInfo implements Serializable {
    private String id;
    private double trueUpperlimit;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getTrueUpperlimit() {
        return trueUpperlimit;
    }

    public void setTrueUpperlimit(double trueUpperlimit) {
        this.trueUpperlimit = trueUpperlimit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
