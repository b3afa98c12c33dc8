package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class CommonText implements Serializable {
    public List<CommonText.Item> items;
    public String jumpUrl;
    public String title;
    public int type;

    public static class Item implements Serializable {
        public String text;
    }
}
