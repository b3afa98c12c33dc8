/*
 * Serializable record of a selected place: names from several sources, ids and names for each
 * level from country to district and scenery, the place type, and flags for China and overseas
 * selection.
 */
package com.dp.android.webapp.entity.map.cbdata;

import java.io.Serializable;

/**
 * 选择地点信息
 * 
 */
public class SelectedPlaceInfo implements Serializable {
    /**
     * Default display name for foreign selections, one of the values the mShowName comment lists.
     */
    public static final String DEF_FOREIGN_SHOW_NAME = "境外";

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 5656018139478523456L;
    /** 地点英文名称 */
    public String mGoogleName;
    /** 地点lbs的名称 */
    public String mLbsName;
    /** H5根据名称在json中匹配到的地点id */
    public String mForeignId;
    /** H5根据名称在json中匹配到的地点名称 */
    public String mForeignName;
    /** H5根据名称在json中匹配到的地点type */
    public String mForeignType;
    /** 选择地点id */
    public String mCountryId;
    /** 选择地点名称 */
    public String mCountryName;
    /** 选择地点id */
    public String mProvinceId;
    /** 选择地点名称 */
    public String mProvinceName;
    /** 选择地点id */
    public String mCityId;
    /** 选择地点名称 */
    public String mCityName;
    /** 选择地点id */
    public String mSceneryId;
    /** 选择地点名称 */
    public String mSceneryName;
    /** 选择地点id */
    public String mDistrictId;
    /** 选择地点名称 */
    public String mDistrictName;
    /** 地点类型 开始国家，结束市级 */
    public String mPlaceType;
    /** 选择结果是否为中国 */
    public boolean mIsChina = true;
    /** 是否为境外选择(包含中国/境外两种选择结果) */
    public boolean mIsOversea;
    /** 国内客户端显示的：景区名称、市区名称、城市名称、省份名称、国家名称、境外 */
    public String mShowName;
}
