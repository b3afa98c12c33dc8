package com.velralio.hotel.entity;

import java.io.Serializable;

public class MappingItem implements Serializable {
    public boolean domesticGAT;
    public String flag;
    public String originId;
    public String regionId;
    public String type;
}
