/*
 * Records where and when a hotel was browsed: business line, city, hotel, creation time and
 * coordinates. The setters take strings and parse them into the public primitive fields.
 */
package com.velralio.myelong.entity.others;

import android.util.Log;

import com.velralio.myelong.utils.StringUtils;

import java.io.Serializable;

public class BrowseHistoryIndex implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 业务线
     */
    public int businessLine;
    /**
     * 城市ID
     */
    public String cityId;

    /**
     * 浏览记录创建时间
     */
    public long createTime;
    /**
     * 酒店ID
     */
    public String hotelId;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;

    /**
     * Blank input leaves the field unchanged. A non-integer such as "1.5" throws
     * NumberFormatException, which is logged, and the previous value stays.
     */
    public void setBusinessLine(String businessLine) {
        try {
            if (!StringUtils.isBlank(businessLine)) {
                this.businessLine = Integer.valueOf(businessLine);
            }
        } catch (NumberFormatException e) {
            Log.e("BrowseHistoryIndex", "", e);
        }
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Same rule as businessLine: "12345" stores 12345L, while "abc" is logged and the old
     * createTime is kept.
     */
    public void setCreateTime(String createTime) {
        try {
            if (!StringUtils.isBlank(createTime)) {
                this.createTime = Long.valueOf(createTime);
            }
        } catch (NumberFormatException e) {
            Log.e("BrowseHistoryIndex", "", e);
        }
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * Double.valueOf accepts forms such as "31.23" or "3.1e1". Blank or unparseable text keeps the
     * previous latitude, which is 0.0 on a new instance.
     */
    public void setLatitude(String latitude) {

        try {
            if (!StringUtils.isBlank(latitude)) {
                this.latitude = Double.valueOf(latitude);
            }
        } catch (NumberFormatException e) {
            Log.e("BrowseHistoryIndex", "", e);
        }
    }

    /**
     * Follows the same rule, so a failed parse on a fresh object leaves longitude at 0.0, the same
     * as a stored zero.
     */
    public void setLongitude(String longitude) {
        try {
            if (!StringUtils.isBlank(longitude)) {
                this.longitude = Double.valueOf(longitude);
            }
        } catch (NumberFormatException e) {
            Log.e("BrowseHistoryIndex", "", e);
        }
    }

}
