package com.velralio.lib.savior.data;

public class PageExtra {

    public String cityName;
    public String resourceId;
    public String productId;
}
