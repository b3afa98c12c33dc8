/*
 * Parameters for showing a location on a map: the map type, the center point and display options,
 * all as strings.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

public class ShowLocationParamsObject extends BaseParamsObject {
    public String mapType; // 地图类型
    public CenterLocationInfo centerLocation;
    public String isCustom; // 是否自定义富文本方式
    public String showSelector;
}
