/*
 * Search parameters for hour-room lookups, holding a check-in date and a cached city.
 * getHourRoomCityId maps that city's ItemId to a CityIdV4 value by scanning a JSON array read from
 * encrypted preferences under hour_room_city_list.
 */
package com.velralio.android.home.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.BasePrefUtil;

import java.io.Serializable;
import java.util.Calendar;

public class HourRoomSearchParams implements Serializable{
    public Calendar checkInDate;
    public HourRoomCity cachedCity;

    /**
     * Needs cachedCity to be non-null. Returns an empty string when ItemId is empty, when the
     * stored list is absent, or when no entry matches; otherwise it returns the first match.
     */
    public String getHourRoomCityId() {
        String cityId = cachedCity.ItemId;
        if (!TextUtils.isEmpty(cityId)) {
            // An entry matches on either the raw id or a long form. For ItemId 101, leftPad gives
            // 00000101 and the long form is 100000101.
            String actualCityId = "1" + leftPad(cityId, 8, "0");
            JSONArray hourRoomCityJson = null;
            String hourRoomCityObj =BasePrefUtil.getEncrypted("hour_room_city_list");
            if(!TextUtils.isEmpty(hourRoomCityObj)){
                // Nothing here catches a parse failure, so invalid stored JSON throws out of this
                // method.
                hourRoomCityJson = JSON.parseArray(hourRoomCityObj);
            }
            if (hourRoomCityJson != null) {
                for (int i = 0; i < hourRoomCityJson.size(); i++) {
                    JSONObject jsonObject = hourRoomCityJson.getJSONObject(i);
                    String currentCityId = jsonObject.getString("CityId");
                    if (cityId.equals(currentCityId) || actualCityId.equals(currentCityId)) {
                        return jsonObject.getString("CityIdV4");
                    }
                }
            }
        }
        return "";
    }

    /**
     * Prepends value one copy at a time until the length reaches size; input already at or above
     * size is returned unchanged. For example, 42 padded to 8 with 0 takes six passes and gives
     * 00000042.
     */
    private String leftPad(String s, int size, String value) {
        int length = s.length();
        if (length < size) {
            StringBuilder sb = new StringBuilder();
            while (length < size) {
                sb.append(value);
                sb.append(s);
                s = sb.toString();
                sb.delete(0, sb.length());
                length = s.length();
            }
        }
        return s;
    }
}
