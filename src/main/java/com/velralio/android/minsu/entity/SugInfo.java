/*
 * Serializable suggestion entry holding its type, texts, hotel and city ids, city name, star name,
 * a numeric score and the price as text.
 */
package com.velralio.android.minsu.entity;

import java.io.Serializable;

/**
 * Sug信息
 */
public class SugInfo implements Serializable {

    public int sugType;
    public String sugDesc;
    public String hotelId;
    public String cityId;
    public String cityName;
    public String sugTitle;
    public String starName;
    public double score;
    public String price;

}
