/*
 * Fetches the flight home page config from the server, stores it in encrypted preferences and
 * answers the home page's questions about it: which booking URL to open, whether to preload the
 * domestic or abroad page, the preload interval and a raw config string. requestFlightConfig first
 * seeds the store with the built-in default when nothing is saved, then sends the request. A
 * posted reply passes through onConfigResponse to parseAndSaveConfig, which keeps only the data
 * part. Every reader calls loadConfig, which decrypts and parses the stored text on each call, so
 * the next read sees a new reply without any shared field.
 */
package com.velralio.android.home.engine;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.abtest.ABTTools;
import com.velralio.android.home.FlightPreloadConfig;
import com.velralio.android.home.HomeApi;
import com.velralio.android.home.entity.FlightAbConfig;
import com.velralio.android.home.entity.FlightConfig;
import com.velralio.android.home.entity.FlightConfigInfo;
import com.velralio.android.home.entity.resp.FlightConfigResp;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.android.home.utils.StringUtils;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

import java.util.List;

public class FlightEngine {


    // 记录还未更新的flight主页配置信息
    private static String defaultConfig = "{\n" +
            "    \"data\":{\n" +
            "        \"bk1_abroad\":{\n" +
            "            \"configKey\":\"1597308899000\",\n" +
            "            \"frUrl\":\"https://m.flights.example/intl/book1/\",\n" +
            "            \"book1Url\":\"https://m.flights.example/intl/book1/\",\n" +
            "            \"webviewConfig\":{\n" +
            "                \"versionType\":0,\n" +
            "                \"AndroidVersions\":[],\n" +
            "                \"iOSVersions\":[],\n" +
            "                \"preloadOn\":1,\n" +
            "                \"timeInterval\":60,\n" +
            "                \"interPreloadOn\":1,\n" +
            "                \"iOSSysVersions\":[],\n" +
            "                \"AndroidSysVersions\":[]\n" +
            "            },\n" +
            "            \"config\":\"\"\n" +
            "        },\n" +
            "        \"bk1_domestic\":{\n" +
            "            \"configKey\":\"1597308899000\",\n" +
            "            \"frUrl\":\"https://m.flights.example/domestic/frbook1/\",\n" +
            "            \"aFrUrl\":{\n" +
            "                \"book1Url\":\"https://m.flights.example/domestic/frbook1/\",\n" +
            "                \"key\":\"20190528_AppWangFan\"\n" +
            "            },\n" +
            "            \"book1Url\":\"https://m.flights.example/domestic/nbook1/\",\n" +
            "            \"webviewConfig\":{\n" +
            "                \"versionType\":0,\n" +
            "                \"AndroidVersions\":[],\n" +
            "                \"iOSVersions\":[],\n" +
            "                \"preloadOn\":1,\n" +
            "                \"timeInterval\":60,\n" +
            "                \"interPreloadOn\":1,\n" +
            "                \"iOSSysVersions\":[],\n" +
            "                \"AndroidSysVersions\":[]\n" +
            "            },\n" +
            "            \"config\":\"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"IsError\":false,\n" +
            "    \"ErrorCode\":\"0\",\n" +
            "    \"ErrorMessage\":\"success\"\n" +
            "}";

    /**
     * Takes the reply text from the request callback; empty text makes parseAndSaveConfig store
     * the default instead.
     */
    static void onConfigResponse(String response){
        parseAndSaveConfig(response);
    }

    /**
     * Saves the default first when no config is saved yet, so reads made before the reply arrives
     * already see a config. A
     * later successful reply overwrites it. Error, timeout and cancel leave the saved config as it
     * was.
     */
    public static void requestFlightConfig(){
        if (loadConfig() == null) {
            parseAndSaveConfig("");
        }
        RequestOption requestOption = new RequestOption() ;

        requestOption.setBeanClass(StringResponse.class);
        requestOption.setHusky(HomeApi.getFlightConfig);

        JSONObject json = new JSONObject();
        // The request body is {"key":"bk1"}; the stored entries are read back under bk1_abroad and
        // bk1_domestic.
        json.put("key","bk1");
        requestOption.setJsonParam(json);

        RequestExecutor.execute(requestOption, new IResponseCallback() {
            @Override
            public void onTaskDoing(ElongRequest request) {

            }

            @Override
            public void onTaskTimeoutMessage(ElongRequest request) {

            }

            @Override
            public void onTaskCancel(ElongRequest request) {

            }

            @Override
            public void onTaskError(ElongRequest request, NetFrameworkError error) {

            }

            @Override
            public void onTaskPost(ElongRequest request, IResponse<?> response) {
                // If the data part of the reply parses to null, nothing is saved. An empty reply
                // text stores the default, replacing any config saved earlier.
                onConfigResponse(response.toString());
            }

            @Override
            public void onTaskReady(ElongRequest request) {

            }
        });
    }

    /**
     * Returns true when there is no saved config, no domestic entry or no webviewConfig. It
     * returns false if preloadOn is not 1, if versionType is 2 or 3, or if the OS release or app
     * version starts with an entry in its block list. Example: AndroidSysVersions ["8"] with
     * release "8.1.0" gives false, and the default config gives true.
     */
    public static boolean isDomesticPreloadEnabled() {
        FlightConfig config = loadConfig();
        if(config != null && config.domestic != null
                && config.domestic.webviewConfig != null) {
            FlightPreloadConfig webviewConfig = config.domestic.webviewConfig;
            if(webviewConfig.preloadOn != 1 || webviewConfig.versionType == 2 || webviewConfig.versionType == 3
                    || !isSysVersionAllowed(webviewConfig.AndroidSysVersions) || !isAppVersionAllowed(webviewConfig.AndroidVersions)){
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Follows the same rules as isDomesticPreloadEnabled on the abroad entry, but reads
     * interPreloadOn instead of preloadOn. A config with preloadOn 0 and interPreloadOn 1 still
     * allows abroad preload.
     */
    public static boolean isAbroadPreloadEnabled() {
        FlightConfig config = loadConfig();
        if(config != null && config.abroad != null
                && config.abroad.webviewConfig != null) {
            FlightPreloadConfig webviewConfig = config.abroad.webviewConfig;
            if(webviewConfig.interPreloadOn != 1 || webviewConfig.versionType == 2 || webviewConfig.versionType == 3
                    || !isSysVersionAllowed(webviewConfig.AndroidSysVersions) || !isAppVersionAllowed(webviewConfig.AndroidVersions)){
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    private static void saveConfig(FlightConfig config) {
        if(config != null){
            BasePrefUtil.putEncrypted("home_flight_search_config",JSON.toJSONString(config));
        }
    }

    /**
     * Returns null when nothing is stored or the stored text is empty. Otherwise each call parses
     * a new FlightConfig, so changing it does not touch the saved text.
     */
    public static FlightConfig loadConfig(){
        String jsonFlightConfig = BasePrefUtil.getEncrypted("home_flight_search_config");
        if(StringUtils.isEmpty(jsonFlightConfig)){
            return null;
        }
        return JSON.parseObject(jsonFlightConfig,FlightConfig.class);
    }


    /**
     * Returns false when the app version name starts with any listed entry, so "7.2" blocks both
     * "7.2" and "7.2.5". When HomeConUtils.isListEmpty reports the list empty, every version
     * passes.
     */
    private static boolean isAppVersionAllowed( List<String> forbiddenVersions) {
        if (!HomeConUtils.isListEmpty(forbiddenVersions)) {
            String appVersion = BaseAppInfoUtil.getVersionNameFromApp();
            for (String allowedVersion: forbiddenVersions) {
                if (appVersion.startsWith(allowedVersion)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Empty text falls back to defaultConfig. Only the data part of the parsed reply is stored;
     * IsError, ErrorCode and ErrorMessage are not kept.
     */
    private static void parseAndSaveConfig(String content){
        String str = StringUtils.isEmpty(content) ? defaultConfig : content ;
        FlightConfigResp configResp = JSON.parseObject(str, FlightConfigResp.class);
        if(configResp != null && configResp.data != null){
            FlightConfig config = configResp.data;
            saveConfig(config);
        }
    }

    /**
     * Picks the abroad or domestic entry, then frUrl when isgo is true or book1Url otherwise. The
     * matching A/B object replaces that URL only when its key is non-empty and ABTTools returns A
     * for it. With the default domestic entry, isgo true switches to aFrUrl.book1Url on A, while
     * isgo false has no aBook1Url and returns book1Url. The result is null when the config or
     * entry is missing, or when the chosen field is null.
     */
    public static String getUrl(boolean isAbroad, boolean isgo) {
        FlightConfigInfo configInfo;
        FlightConfig config = FlightEngine.loadConfig();
        configInfo = null;
        if (config != null) {
            if (isAbroad) {
                configInfo = config.abroad;
            } else {
                configInfo = config.domestic;
            }
        }
        if (configInfo != null) {
            String url = null;
            if (isgo) {
                url = configInfo.frUrl;
                FlightAbConfig aConfig = configInfo.aFrUrl;
                if (aConfig != null && !StringUtils.isEmpty(aConfig.key)) {
                    if (ABTTools.Result.A == ABTTools.getAbtResult(configInfo.aFrUrl.key)) {
                        url = configInfo.aFrUrl.book1Url;
                    }
                }
            } else {
                url = configInfo.book1Url;
                FlightAbConfig aConfig = configInfo.aBook1Url;
                if (aConfig != null && !StringUtils.isEmpty(aConfig.key)) {
                    if (ABTTools.Result.A == ABTTools.getAbtResult(configInfo.aBook1Url.key)) {
                        url = configInfo.aBook1Url.book1Url;
                    }
                }
            }
            return url;
        }
        return null;
    }

    /**
     * Uses the same prefix test as isAppVersionAllowed, but against Build.VERSION.RELEASE; an
     * entry "9" blocks a device reporting "9".
     */
    private static boolean isSysVersionAllowed(List<String> forbiddenVersions) {
        if (!HomeConUtils.isListEmpty(forbiddenVersions)) {
            String appVersion = Build.VERSION.RELEASE;
            for (String allowedVersion: forbiddenVersions) {
                if (appVersion.startsWith(allowedVersion)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Returns the chosen entry's webviewConfig.timeInterval, which is 60 with the default config,
     * or 0 when the config, entry or webviewConfig is missing.
     */
    public static int getPreloadInterval(boolean isabroad) {

        int timeInterval = 0;
        FlightPreloadConfig preloadConfig = null;
        FlightConfig config = FlightEngine.loadConfig();
        if (config != null) {
            if (isabroad) {
                preloadConfig = config.abroad != null ? config.abroad.webviewConfig : null;
            } else {
                preloadConfig = config.domestic != null ? config.domestic.webviewConfig : null;
            }
        }

        if (preloadConfig != null) {
            timeInterval = preloadConfig.timeInterval;
        }
        return timeInterval;
    }


    /**
     * Returns the entry's config string without parsing it. The default config gives an empty
     * string, while a missing config or entry gives null.
     */
    public static String getConfigString(boolean isabroad){

        String config = null;
        FlightConfig flightConfig = FlightEngine.loadConfig();
        FlightConfigInfo configInfo = null;
        if (flightConfig != null) {
            if (isabroad) {
                configInfo = flightConfig.abroad;
            } else {
                configInfo = flightConfig.domestic;
            }
        }
        if (configInfo != null) {
            config = configInfo.config;
        }
        return config;

    }

}
