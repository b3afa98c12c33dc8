/*
 * Request body for the preloaded hotel list, with the same filter fields as IHotelListV2Req. Here
 * the stay dates are exchanged as yyyy-MM-dd text in both directions: the getters format the
 * Calendar fields and the setters parse text back into them. DatabaseHelper builds its cache key
 * from these fields and the formatted dates, so a field added here stays out of the key until
 * buildRequestKey reads it.
 */
package com.velralio.android.home.hotel.glentity.preload;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PreLoadListV2Req extends RequestOption {

    private static final long serialVersionUID = 7393010764158094932L;
    public int regionId;
    /**
     * 入住日期
     */
    public Calendar checkInDate;
    /**
     * 離店日期
     */
    public Calendar checkOutDate;
    /**
     * 最低價格
     */
    public int lowestPrice;
    /**
     * 最高價格
     */
    public int highestPrice;
    /**
     * 星級
     */
    public List<Integer> starLevels;
    /**
     * 酒店名
     */
    public String hotelName;
    /**
     * 酒店id
     */
    public int hotelId;
    /**
     * 排序index
     */
    public int rankType;
    /**
     * 品牌ID list
     */
    public List<Integer> hotelBrands;
    /**
     * 類型ID list
     */
    public List<Integer> hotelTypes;
    /**
     * 設施ID list
     */
    public List<Integer> hotelFacilities;
    /**
     * pageIndex and pageSize are not part of DatabaseHelper's cache key.
     */
    public int pageIndex = 0;
    public int pageSize = 15;

    /**
     * 标记是否从筛选页面进来
     */
    public boolean isFromFilter;

    /**
     * 关联信息
     */
    public PoiInfo4Req poiInfo;
    /**
     * 附加tag条件
     */
    public List<IHotelListTagItem> tagList;
    /**
     * Goes into the cache key as is; a null value appears there as "null".
     */
    public String historyHotelIds;
    /**
     * 卡号
     */
    public String cardNo;

    /**
     *   周边搜索的中心  坐标
     */
    public IHotelLatLngInfo latlngInfo;
    /**
     * 客户级别
     */
    public int cutomerLevel;
    /**
     * Sent with the request but not part of the cache key.
     */
    public int otaFilter;

    /**
     * Only adultNum and childNum of each room reach the cache key; childAges does not.
     */
    public List<IHotelRoomPerson> roomInfos;


    @JSONField(format = "yyyy-MM-dd")
    public String getCheckInDate() {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // output uses the default time zone. checkInDate must be non-null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(checkInDate.getTime());
    }

    @JSONField(format = "yyyy-MM-dd")
    public String getCheckOutDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(checkOutDate.getTime());
    }

    @JSONField(format = "yyyy-MM-dd")
    public void setCheckInDate(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(sdf.parse(s));
            this.checkInDate = date;

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @JSONField(format = "yyyy-MM-dd")
    public void setCheckOutDate(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(sdf.parse(s));
            this.checkOutDate = date;

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    public static class IHotelLatLngInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        public double latiude;
        public double longitude;
        public double radius;
    }

    public static class PoiInfo4Req implements Serializable{
        private static final long serialVersionUID = 1L;
        public int src;
        public String word;
        public int id;
        public int distance;
    }

    public static class IHotelListTagItem implements Serializable{
        public int tagType;
        public  String tagName;
        public int tagId;

    }

    public static   class  IHotelRoomPerson implements Serializable{
        private  static final long serialVersionUID = 1L;
        public int adultNum;
        public int childNum;
        public String childAges;
        public IHotelRoomPerson(){

        }
        public IHotelRoomPerson(int adult,int child, String ages){
            this.adultNum = adult;
            this.childNum = child;
            this.childAges = ages;
        }
    }

    /**
     * Equals the default pageSize, but the field initializer repeats the literal, so changing one
     * does not change the other.
     */
    public static final int PageSizeNo = 15;

}
