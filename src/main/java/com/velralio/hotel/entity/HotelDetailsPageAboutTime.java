package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelDetailsPageAboutTime implements Serializable {
    private long timeanalysis;
    private long timegetlist;
    private long timeoncreate;
    private long timerefreshview;

    public void setTimeanalysis(long timeanalysis) {
        this.timeanalysis = timeanalysis;
    }

    public void setTimegetlist(long timegetlist) {
        this.timegetlist = timegetlist;
    }

    public void setTimeoncreate(long timeoncreate) {
        this.timeoncreate = timeoncreate;
    }

    public void setTimerefreshview(long timerefreshview) {
        this.timerefreshview = timerefreshview;
    }
}
