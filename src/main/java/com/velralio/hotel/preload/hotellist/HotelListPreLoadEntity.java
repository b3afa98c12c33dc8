/*
 * Carries the inputs of a hotel list preload as a Serializable value.
 * HotelListPreLoadUtil.initHotelListPreLoadData copies its fields one by one into its own state
 * each time a request is prepared.
 */
package com.velralio.hotel.preload.hotellist;

import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;

import java.io.Serializable;

//酒店列表预加载实体类
public class HotelListPreLoadEntity implements Serializable {
    /**
     * Together with isGat, this selects the region branch in HotelListPreLoadUtil. If either flag
     * is set, the global price list, inter 1 and mLocalTimeZone are used.
     */
    public boolean isGloabl;

    public boolean isGat;

    /**
     * 搜索条件
     */
    public HotelSearchParam mSearchParam;

    /**
     * 关键词条件
     */
    public HotelKeyword mKeyWordData;

    /**
     * HotelListPreLoadUtil passes this to HotelFilterUtils.getPreferenceFilter. A value of 2 also
     * sets businessTrip, and 3 adds a fixed hourly-room filter.
     */
    public int traveTypeId;

    /**
     * 本地时区
     */
    public String mLocalTimeZone;

    public int getTraveTypeId() {
        return traveTypeId;
    }

    public HotelKeyword getmKeyWordData() {
        return mKeyWordData;
    }

    public String getmLocalTimeZone() {
        return mLocalTimeZone;
    }

    public HotelSearchParam getmSearchParam() {
        return mSearchParam;
    }

    public boolean isGat() {
        return isGat;
    }

    public boolean isGloabl() {
        return isGloabl;
    }

    public void setGat(boolean gat) {
        isGat = gat;
    }

    public void setGloabl(boolean gloabl) {
        isGloabl = gloabl;
    }

    public void setTraveTypeId(int traveTypeId) {
        this.traveTypeId = traveTypeId;
    }

    public void setmKeyWordData(HotelKeyword mKeyWordData) {
        this.mKeyWordData = mKeyWordData;
    }

    public void setmLocalTimeZone(String mLocalTimeZone) {
        this.mLocalTimeZone = mLocalTimeZone;
    }

    public void setmSearchParam(HotelSearchParam mSearchParam) {
        this.mSearchParam = mSearchParam;
    }
}
