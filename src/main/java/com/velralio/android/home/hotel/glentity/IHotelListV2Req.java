/*
 * Request body for the hotel list query, built on the framework's RequestOption. It holds
 * destination, stay dates, price range, star, brand, type and facility filters, paging, POI or
 * coordinate search, tags, card number, customer level and per-room occupancy. fastjson writes the
 * two Calendar dates through getters that return Date with a yyyy-MM-dd format. The nested types
 * are separate from the same-named ones in PreLoadListV2Req, so values must be copied field by
 * field to move between the two requests.
 */
package com.velralio.android.home.hotel.glentity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IHotelListV2Req extends RequestOption {

    private static final long serialVersionUID = 7393010764158094932L;
    public int regionId;
    public Calendar checkInDate;
    public Calendar checkOutDate;
    public int lowestPrice;
    public int highestPrice;
    public List<Integer> starLevels;
    public String hotelName;
    public int hotelId;
    public int rankType;
    public List<Integer> hotelBrands;
    public List<Integer> hotelTypes;
    public List<Integer> hotelFacilities;
    /**
     * Paging starts at index 0 with 15 items per page unless the caller changes these.
     */
    public int pageIndex = 0;
    public int pageSize = 15;
    public boolean isFromFilter;
    public PoiInfo4Req poiInfo;
    public List<IHotelListTagItem> tagList;
    public String historyHotelIds;
    public String cardNo;
    public IHotelLatLngInfo latlngInfo;
    // 客户等级
    public int cutomerLevel;
    public int otaFilter;
    public List<IHotelRoomPerson> roomInfos;

    /**
     * checkInDate must be set before serialization; a null Calendar makes this getter throw
     * NullPointerException, and the same holds for checkOutDate below.
     */
    @JSONField(format = "yyyy-MM-dd")
    public Date getCheckInDate() {
        return checkInDate.getTime();
    }

    @JSONField(format = "yyyy-MM-dd")
    public Date getCheckOutDate() {
        return checkOutDate.getTime();
    }

    public static class IHotelLatLngInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public double latiude;
        public double longitude;
        public double radius;
    }

    public static class PoiInfo4Req implements Serializable {
        private static final long serialVersionUID = 1L;
        public int src;
        public String word;
        public int id;
        public int distance;
    }

    public static class IHotelListTagItem implements Serializable {
        public int tagType;
        public  String tagName;
        public int tagId;
    }

    /**
     * One entry per room; childAges is free-form text, and nothing here checks it against
     * childNum.
     */
    public static class IHotelRoomPerson implements Serializable {
        private static final long serialVersionUID = 1L;
        public int adultNum;
        public int childNum;
        public String childAges;

        public IHotelRoomPerson() {
        }

        public IHotelRoomPerson(int adult, int child, String ages) {
            this.adultNum = adult;
            this.childNum = child;
            this.childAges = ages;
        }
    }
}
