package com.velralio.hotel.entity;

import java.io.Serializable;

public class RedPackageInfoHomeResp implements Serializable {
    public String entrance;
    public int memberLevel;
    public int regionBelong;
}
