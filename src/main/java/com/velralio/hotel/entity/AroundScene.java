package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class AroundScene implements Serializable {
    public String distance;
    public String level;
    public String name;
    public String picUrl;
    public String price;
    public String score;
    public List<String> tags;
}
