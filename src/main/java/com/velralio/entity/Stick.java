/*
 * Builds one home-page advertisement slot from a fastjson object. The constructor copies the id,
 * name, type, picture address, jump type, jump link, sort order and dimension. The string
 * constants name literal jumpLink values such as gotohotel. Client type and valid status are never
 * read from JSON and stay 0 until their setters run. Parse problems are logged, never thrown, so
 * construction always yields a Stick, possibly with default fields.
 */
package com.velralio.entity;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

/**
 * 首页广告实体类
 */
public class Stick implements Serializable {

    public static final String TAG = "Stick";

    private static final long serialVersionUID = 6682154226470154418L;
    public static final String JUMPLINK_TO_FLIGHT = "gotoflight";
    public static final String JUMPLINK_TO_HOTEL = "gotohotel";
    public static final String JUMPLINK_TO_RAILWAY = "gotorailway";
    public static final String JUMPLINK_TO_HOTELDETAIL = "gotohoteldetail";
    // 跳转到URL
    public static final String JUMPLINK_TO_URI_PREFIX = "gotourl:";
    public static final String JUMPLINK_TO_LMHOTEL = "gotolmhotel";
    // 跳转到团购
    public static final String JUMPLINK_TO_GROUPON = "gotogroupon";
    public static final String JUMPLINK_TO_GROUPONDETAIL = "gotogroupondetail";
    // 跳转到定制游
    public static final String JUMPLINK_TO_CUSTOM = "gotocustom";
    // 跳转到POI附近酒店
    public static final String JUMPLINK_TO_POIHOTEL = "gotopoihotel";
    // 跳转到POI附近团购
    public static final String JUMPLINK_TO_GROUPON_POI = "gotopoigroupon";
    /**
     * 铺位id
     */
    private String adId;
    /**
     * 铺位名称
     */
    private String adName;
    /**
     * 铺位类型，表示不同城市和不同平台的广告铺位
     */
    private int adType;
    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * 跳转类型
     */
    private int jumpType;
    /**
     * 跳转地址
     */
    private String jumpLink;
    /**
     * 排序
     */
    private int sort;
    /**
     * 图片的分辨率
     */
    private String dimension;
    /**
     * 客户端类型
     */
    private int clientType;

    /**
     * Not filled by the constructor; only setValidStatus changes it.
     */
    private int validStatus;

    /**
     * When Utils.isEmptyString returns true for the object, only an error is logged and every
     * field keeps its default of null or 0. Otherwise, for a missing key, getString yields null
     * and getIntValue yields 0.
     */
    public Stick(JSONObject jsonObj) {
        try {
            if (!Utils.isEmptyString(jsonObj)) {
                adId = jsonObj.getString("adId");
                adName = jsonObj.getString("adName");
                adType = jsonObj.getIntValue("adType");
                picUrl = jsonObj.getString("picUrl");
                jumpType = jsonObj.getIntValue("jumpType");
                jumpLink = jsonObj.getString("jumpLink");
                sort = jsonObj.getIntValue("sort");
                dimension = jsonObj.getString("dimension");
            } else {
                Log.e(TAG, "Stick is null!");
            }

        } catch (JSONException e) {
            // If a conversion throws, fields assigned before it keep their values and the rest
            // stay at their defaults. The exception is only logged, with an empty message.
            LogWriter.logException(TAG, "", e);
        }

    }

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public int getAdType() {
        return adType;
    }

    public int getClientType() {
        return clientType;
    }

    public String getDimension() {
        return dimension;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSort() {
        return sort;
    }


    public int getValidStatus() {
        return validStatus;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }
}
