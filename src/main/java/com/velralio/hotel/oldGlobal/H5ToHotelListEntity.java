/*
 * Serializable set of public string fields: latitude, longitude, city name and ID, and check-in
 * and check-out date strings.
 */
package com.velralio.hotel.oldGlobal;

import java.io.Serializable;

public class H5ToHotelListEntity implements Serializable{
    public String latitude;
    public String longitude;
    public String cityName;
    // 酒店城市
    public String cityId;
    public String checkInDateString;
    public String checkOutDateString;// 离店日期
}
