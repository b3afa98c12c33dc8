/*
 * Location data for callbacks, kept entirely in string fields. Several fields have China defaults
 * (country id "1", the country name, code "CN"), geocodeServerType defaults to "2", and cityId and
 * cityName start empty rather than null. A Gson without serializeNulls, such as JsonHelper's,
 * therefore emits these fields even for an unfilled instance, while fields left null are dropped.
 */
package com.dp.android.webapp.entity.map.cbdata;

/**
 * 定位数据
 * 
 */
public class LocationInfo {
    /**
     * 当前定位的城市,获取城市列表后，替换为城市列表中的值 如果获取城市列表失败，则取反查的城市ID，其他的id都为空
     */
    public String cityId = "";
    /**
     * Starts empty like cityId; the reverse-geocoded name is kept apart in selectCityName.
     */
    public String cityName = "";
    /** 反查出的cityName */
    public String selectCityName;
    /**
     * 反查出的cityId,只用于跳转地图选择器，实际使用和回调给h5使用cityId(客户端通过城市列表对比选取的扭矩城市)
     */
    public String selectCityId;
    /**
     * 定位城市所在省ID
     */
    public String provinceId;
    /**
     * 定位城市所在省名称
     */
    public String provinceName;
    /**
     * 定位城市国家ID
     */
    public String countryId = "1";
    /**
     * 定位城市国家名称
     */
    public String countryName = "中国";
    /**
     * 市区ID
     */
    public String districtId;
    /**
     * 市区名称
     */
    public String districtName;
    /**
     * 景区ID
     */
    public String sceneryId;
    /**
     * 景区名称
     */
    public String sceneryName;
    /**
     * 楼层
     */
    public String floor;
    /**
     * 国家英文缩写
     */
    public String countryCode = "CN";
    /**
     * 坐标系
     */
    public String type;
    /**gcj02ll 坐标*/
    public String lat;
    /**
     * Longitude paired with lat above, in the same gcj02ll system.
     */
    public String lon;
    
    /**bd09ll 坐标*/
    public String googleLat;
    /**
     * Longitude paired with googleLat, the pair the comment above labels bd09ll.
     */
    public String googleLon;
    /**
     * locationTimestamp 的string型毫秒数
     */
    public String locateTimestamp;
    
    /** 详细地址信息 */
    public String address;
    /** 街区信息    */
    public String street;
    /** 门牌号     */
    public String streetNumber;
    /** 省份Code*/
    public String provinceCode;
    /** 城市Code */    
    public String cityCode;
    /**景区code*/
    public String levle_2_code;

    /**兴趣点*/
    public String POIName;

    /**兴趣区域*/
    public String AOIName;
    /**客户端决定geocode时使用的服务类型*/
    public String geocodeServerType = "2";
    
    public String destId;//入住的情况需要有cityid
    public String destName;//入住的情况需要有cityname
    public String level_2_name;//入住的情况需要有districtname

}
