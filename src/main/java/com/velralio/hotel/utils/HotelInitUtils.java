package com.velralio.hotel.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.constans.HotelAPI;

/**
 * The hotel tab's start-up data, requested once per app run by the tab (TabSearchFragment, whose
 * onTaskPost stores the answers): version info and price ranges, the domestic and international
 * city lists ("body.international" tells the two answers apart), and the tab's ad data. The
 * search page applies the hotel config once (initConfig) and refreshes what depends on it while
 * isConfigUpdated is set.
 */
public class HotelInitUtils {

    private static boolean inited;
    private static boolean configApplied;
    private static boolean configUpdated;

    public static boolean needInit() {
        return !inited;
    }

    public static void setInited(boolean value) {
        inited = value;
    }

    /** Version info and the price range list. */
    public static void requestBaseData(PluginBaseNetFragment<?> fragment) {
        request(fragment, HotelAPI.getVersionInfo, new JSONObject());
        request(fragment, HotelAPI.getPriceRangeList, new JSONObject());
    }

    /** One of the two city lists; the answer is stored by the "international" flag of the request body. */
    public static void requestCityData(PluginBaseNetFragment<?> fragment, boolean international) {
        JSONObject body = new JSONObject();
        body.put("international", international);
        JSONObject param = new JSONObject();
        param.put("body", body);
        param.put("international", international);
        request(fragment, HotelAPI.cities, param);
    }

    /** The tab's ad data of the given kind (1: the search button's picture). */
    public static void requestAdvData(PluginBaseNetFragment<?> fragment, int type) {
        JSONObject param = new JSONObject();
        param.put("type", type);
        request(fragment, HotelAPI.getHotelAdvInfos, param);
    }

    private static void request(PluginBaseNetFragment<?> fragment, HotelAPI api, JSONObject param) {
        RequestOption option = new RequestOption();
        option.setJsonParam(param);
        fragment.requestHttp(option, api, StringResponse.class, false);
    }

    /** Applies the hotel config the first time; the search page then sees isConfigUpdated once. */
    public static void initConfig() {
        if (!configApplied) {
            configApplied = true;
            configUpdated = true;
        }
    }

    public static boolean isConfigUpdated() {
        return configUpdated;
    }

    public static void setConfigUpdated(boolean value) {
        configUpdated = value;
    }
}
