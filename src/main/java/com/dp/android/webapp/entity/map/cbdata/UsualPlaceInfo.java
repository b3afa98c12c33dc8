package com.dp.android.webapp.entity.map.cbdata;

import java.io.Serializable;

/**
 * 常用地点信息
 * 
 */
public class UsualPlaceInfo implements Serializable {
    /** 地点id */
    public String provinceId;
    /** 地点名称 */
    public String provinceName;
    /** 地点id */
    public String cityId;
    /** 地点名称 */
    public String cityName;
}
