package com.velralio.hotel.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The city data of the hotel search: the hot cities shown on top of the city list (requested for
 * a target city, answered as "hotCities" and an optional "disasterText"), the full city lists
 * stored by CityUtils, and the version info that tells when the stored lists are out of date.
 */
public class HotelInitDataUtil {

    public static final String HOT_GROUP = "热门";

    /** Asks for the hot cities around the target city (HotelAPI.hot_cities). */
    public static void requestHotCities(PluginBaseNetFragment<?> fragment, String targetCityId) {
        JSONObject param = new JSONObject();
        param.put("cityId", targetCityId);
        RequestOption option = new RequestOption();
        option.setJsonParam(param);
        fragment.requestHttp(option, HotelAPI.hot_cities, StringResponse.class, false);
    }

    /**
     * The hot-cities answer as the city list's first group: a map with the "热门" city list and
     * the optional "disasterText" notice, or null when the answer has no cities.
     */
    public static ArrayList<Object> parseHotCities(JSONObject json) {
        JSONArray cities = json == null ? null : json.getJSONArray("hotCities");
        if (cities == null || cities.isEmpty()) {
            return null;
        }
        ArrayList<CityInfo> hot = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            JSONObject c = cities.getJSONObject(i);
            CityInfo city = new CityInfo();
            city.setId(c.getString("id") != null ? c.getString("id") : c.getString("cityId"));
            city.setName(c.getString("name") != null ? c.getString("name") : c.getString("cityName"));
            city.setJianPin(c.getString("jianPin"));
            hot.add(city);
        }
        HashMap<String, Object> group = new HashMap<>();
        group.put(HOT_GROUP, hot);
        if (json.getString("disasterText") != null) {
            group.put("disasterText", json.getString("disasterText"));
        }
        ArrayList<Object> list = new ArrayList<>();
        list.add(group);
        return list;
    }

    /** Stores a city-list answer (domestic or international). */
    public static void saveCityData(JSONObject json, Boolean international) {
        CityUtils.parseAndSaveCities(json, international != null && international);
    }

    /** Asks for both city lists again when the version info names a newer city data version. */
    public static void handleVersionInfo(PluginBaseNetFragment<?> fragment, JSONObject json) {
        int version = json == null ? 0 : json.getIntValue("cityDataVersion");
        if (version > CityUtils.getNetVersion()) {
            HotelInitUtils.requestCityData(fragment, true);
            HotelInitUtils.requestCityData(fragment, false);
        }
    }
}
