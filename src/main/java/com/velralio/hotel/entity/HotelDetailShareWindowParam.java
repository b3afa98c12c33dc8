package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelDetailShareWindowParam implements Serializable {
    public String complete;
    public String jumpUrl;
    public String onProcess;
    public String progressText1;
    public String progressText2;
    public String progressText3;
    public String shareText;
    public String unStarted;
}
