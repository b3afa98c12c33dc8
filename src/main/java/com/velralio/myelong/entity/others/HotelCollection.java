/*
 * Represents a saved hotel as public fields: location, names, star and rating data, a current
 * price beside the price and time recorded when it was saved, stay dates, guest count and an
 * isChecked flag. It implements Cloneable, so Object.clone makes a field-by-field shallow copy.
 */
package com.velralio.myelong.entity.others;

import java.io.Serializable;

public class HotelCollection implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public String address;

    public String districtAreaName;

    public boolean gat;

    public boolean isOffline;

    public long hotelFacilityCode;

    public String hotelId;

    public String hotelName;

    public String hotelNameEn;

    public String picUrl;
    public double latitude;
    public double longitude;

    public int newStarCode;

    public int star;

    public int totalComment;

    public String tag;

    public String businessAreaName;

    public String cityName;

    public String cityId;

    /**
     * Kept apart from collectionPrice, so both values can be held at once.
     */
    public double price;
    public double rating;

    public String ratingTips;
    /**
     * 标明是国内还是国外
     */
    public String busiLine;

    /**
     * 酒店星级
     */
    public String hotelStarName;

    /**
     * 酒店是否被选中
     */
    public boolean isChecked;


    /**
     * 收藏价格
     */
    public double collectionPrice;
    /**
     * 收藏时间
     */
    public long collectionTime;

    /**
     * Stay dates are plain strings; nothing here parses them or checks that check-out follows
     * check-in.
     */
    public String checkInDate;

    public String checkOutDate;

    public int checkInNum;

    public String timeDesc;

    public String RentalType;

    public String trafficInfo;
}
