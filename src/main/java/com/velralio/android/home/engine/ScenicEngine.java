/*
 * Keeps the scenic search's selected city, as fastjson text, and a raw config info string in
 * encrypted preferences. loadSelectCity returns null when nothing is stored, and createDefaultCity
 * builds a fixed fallback city without saving it.
 */
package com.velralio.android.home.engine;

import com.alibaba.fastjson.JSON;
import com.velralio.android.home.entity.ScenicCity;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.base.utils.BasePrefUtil;

public class ScenicEngine {

    public static ScenicCity loadSelectCity(){
        String cityJson = BasePrefUtil.getEncrypted("scenic_search_select_city");
        if(StringUtils.isEmpty(cityJson)){
            return null;
        }
        return JSON.parseObject(cityJson,ScenicCity.class);
    }

    public static String loadConfigInfo(){
        return BasePrefUtil.getEncrypted("scenic_search_config_info");
    }

    public static ScenicCity createDefaultCity(){
        ScenicCity city = new ScenicCity();
        city.selectCityName = "苏州";
        city.selectCityId = "226";
        return city;
    }

    public static void saveSelectCity(ScenicCity city) {
        String json = JSON.toJSONString(city);
        BasePrefUtil.putEncrypted("scenic_search_select_city",json);
    }

    /**
     * Empty text is ignored, so the config info saved earlier stays in place.
     */
    public static void saveConfigInfo(String configInfo) {
        if(!StringUtils.isEmpty(configInfo)) {
            BasePrefUtil.putEncrypted("scenic_search_config_info",configInfo);
        }
    }
}
