/*
 * Reads and writes one JSON string in shared preferences that describes a city white list and a
 * merge switch, and answers whether a city is covered. Every read parses the stored string again,
 * so a newly saved value applies on the next call. It also holds a static reference to one hotel
 * list activity so that other code can finish it.
 */
package com.velralio.hotel.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.base.BaseApplication;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.entity.CityWhiteListEntity;

import java.util.Iterator;
import java.util.List;

/**
 * 城市白名单与合并开关工具类
 */

public class HotelIhotelTogetherABUtils {

    /**
     * Static, so the reference lives until finishListActivity clears it.
     */
    private static NewHotelListActivity listActivity;

    /**
     * 判断当前的城市是否在白名单城市列表里面,合并开关开启时任何城市都返回true
     * 
     * @param cityName
     * @return
     */
    public static boolean isInCityWhiteList(String cityName) {
        // When the merge switch is on, any name passes, including an empty one.
        if (isMergeSwitchOn()) {
            return true;
        }
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }
        List<String> cityWhiteList = getCityWhiteList();
        boolean isInList = false;
        if (cityWhiteList != null && cityWhiteList.size() > 0) {
            Iterator<String> it = cityWhiteList.iterator();
            while (it.hasNext()) {
                String hotelName = it.next();
                // Matching is exact and case-sensitive.
                if (cityName.equals(hotelName)) {
                    isInList = true;
                    break;
                }
            }
        }
        return isInList;
    }

    /**
     * 保存
     * 
     * @param cityWhiteListStr
     */
    public static void saveCityWhiteList(String cityWhiteListStr) {

        // 保存城市白名单信息
        Application app = BaseApplication.getInstance();
        SharedPreferences sp = app.getSharedPreferences(
                "fileName_CityDataUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cityWhiteList", cityWhiteListStr);
        // commit blocks until the value is written to disk.
        editor.commit();
    }

    /**
     * 合并开关是否打开
     * 
     * @return
     */
    public static boolean isMergeSwitchOn() {
        Application app = BaseApplication.getInstance();
        SharedPreferences share = app.getSharedPreferences("fileName_CityDataUtil",
                Context.MODE_PRIVATE);
        // One key holds both the switch and the region list, so saveCityWhiteList replaces both at
        // once.
        String result = share.getString("cityWhiteList", "");
        CityWhiteListEntity entity = null;
        boolean mergeSwitch = false;
        // Missing text, or text that parses to null, yields false.
        if (!TextUtils.isEmpty(result)) {
            entity = JSON.parseObject(result, CityWhiteListEntity.class);
            if (entity != null) {
                mergeSwitch = entity.isMergeSwitch();
            }
        }
        return mergeSwitch;
    }

    /**
     * 获得白名单城市列表
     * 
     * @return
     */
    public static List<String> getCityWhiteList() {
        Application app = BaseApplication.getInstance();
        SharedPreferences share = app.getSharedPreferences("fileName_CityDataUtil",
                Context.MODE_PRIVATE);
        String result = share.getString("cityWhiteList", "");
        CityWhiteListEntity entity = null;
        List<String> cityWhiteList = null;
        if (!TextUtils.isEmpty(result)) {
            entity = JSON.parseObject(result, CityWhiteListEntity.class);
            if (entity != null) {
                cityWhiteList = entity.getRegionList();
            }
        }
        // Returns null when nothing is stored; isInCityWhiteList treats null and an empty list
        // alike.
        return cityWhiteList;
    }

    public static void setListActivity(NewHotelListActivity listActivity) {
        HotelIhotelTogetherABUtils.listActivity = listActivity;
    }

    public static void finishListActivity() {
        if (listActivity != null) {
            listActivity.finish();
            // Clearing the reference makes a second call do nothing.
            listActivity = null;
        }
    }
}
