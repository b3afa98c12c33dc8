package com.velralio.hotel.entity;

import java.io.Serializable;

public class Gift implements Serializable {
    private int classify;
    private String desc;

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
