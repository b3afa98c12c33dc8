package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdsEntity implements Serializable {
    private int positionSeq;
    private String url;

    public int getPositionSeq() {
        return positionSeq;
    }

    public void setPositionSeq(int positionSeq) {
        this.positionSeq = positionSeq;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
