/*
 * Builds the URLs for the city suggest, keyword suggest, condition filter and hotel list pages
 * from baseUrl and the entity classes. Every builder passes its URL through appendChannelParams,
 * which adds the channel, an app-specific code, the guest flag and an encoded token.
 * isTappEnvironment decides both the code prefix and which user value is sent as the token.
 */
package com.velralio.minsu.util;

import android.net.Uri;

import com.android.te.proxy.impl.PConfig;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.minsu.entity.TujiaCitySuggest;
import com.velralio.minsu.entity.TujiaStarPriceResult;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BridgeUtils {
    /**
     * Mutable so DebugHelper can switch it at runtime; buildHotelUrl reads it on each call.
     */
    public static String baseUrl = "https://m.tujia.com";
    
    /**
     * These are concatenated once when the class initializes, so later changes to baseUrl do not
     * reach them.
     */
    public static final String CITY_SUGGEST_URL =  baseUrl+"/tbnb/common/citySuggest/";
    public static final String KEYWORD_SUGGEST_URL = baseUrl+"/tbnb/common/keywordSuggest/";
    public static final String CONDITION_FILTER_URL =  baseUrl+"/tbnb/common/conditionFilter/";

    /**
     * 拼接url后缀
     * */
    public static String appendChannelParams(String oriUrl, int urlType) {
        // A URL ending in "/" has no query yet and gets "?"; any other URL gets "&". The city
        // suggest constant ends in "/" and becomes ".../citySuggest/?tjchannelid=elong". Hotel and
        // filter URLs already contain "?" and get "&tjchannelid=elong".
        StringBuilder sb = new StringBuilder(oriUrl);
        if (oriUrl.endsWith("/")) {
            sb.append("?tjchannelid=elong");
        } else {
            sb.append("&tjchannelid=elong");
        }
        sb.append("&ssr=off");
        // urlType 1, 2 and 3 each add a code with a tapp or eapp prefix; 0 or any other value adds
        // no code.
        if (urlType == 1) {
            if (isTappEnvironment()) {
                sb.append("&code=tapp_bnb_suggest_city");
            } else {
                sb.append("&code=eapp_bnb_suggest_city");
            }
        } else if (urlType == 2) {
            if (isTappEnvironment()) {
                sb.append("&code=tapp_bnb_suggest_keywords");
            } else {
                sb.append("&code=eapp_bnb_suggest_keywords");
            }
        } else if (urlType == 3) {
            if (isTappEnvironment()) {
                sb.append("&code=tapp_bnb_search_btn");
            } else {
                sb.append("&code=eapp_bnb_search_btn");
            }
        }
        /**
         * 拼接sessiontoken
         */
        try {
            JSONObject jsonObject = new JSONObject();
            // In the Tapp environment the member id from getMemberIdNew is sent under the
            // sessionToken key instead of the session token.
            if (isTappEnvironment()) {
                jsonObject.put("sessionToken", User.getInstance().getMemberIdNew());
            } else {
                jsonObject.put("sessionToken", User.getInstance().getSessionToken());

            }
            sb.append("&isGuest=").append(BaseAppInfoUtil.isGuest() ? "1" : "0");
            // The JSON text is percent-encoded, so its braces and quotes are safe inside the query
            // string.
            sb.append("&elongToken=" + Uri.encode(NBSJSONObjectInstrumentation.toString(jsonObject)));
        } catch (JSONException e) {
            // If building the JSON fails, isGuest and elongToken are left out, but the URL built
            // so far is still returned.
            e.printStackTrace();
        }

        return sb.toString();
    }
    /**
     * For pinYin "beijing", type "3", value "x" and conditions (7,"a"),(6,"b"), this gives baseUrl
     * + "/hotel_beijing/3-x/7-a_6-b/?checkInDate=...&checkOutDate=..." plus channel params with
     * code type 3. city and its condition type must be non-null. The dates are appended without
     * encoding.
     */
    public static String buildHotelUrl(TujiaCitySuggest.City city, TujiaStarPriceResult starPriceResult) {
        StringBuilder urlbuilder = new StringBuilder(baseUrl);
        ///hotel_{pinyin}
        urlbuilder.append("/hotel_" + city.pinYin);
        // type 5 joins the city segment, types 0 and 1 add nothing, others add their own segment
        if (city.enumSuggestionConditionType.equals("5")) {
            // With type "5" and value "12", the segment becomes "/hotel_beijing_5-12".
            urlbuilder.append("_" + city.enumSuggestionConditionType);
            urlbuilder.append("-" + city.suggestionConditionValue);
        } else if (city.enumSuggestionConditionType.equals("0") || city.enumSuggestionConditionType.equals("1")) {
        } else {
            urlbuilder.append("/");
            urlbuilder.append(city.enumSuggestionConditionType);
            urlbuilder.append("-");
            urlbuilder.append(city.suggestionConditionValue);
        }
        // The first condition opens a new path segment with "/"; each later one is joined with
        // "_".
        if (starPriceResult != null && starPriceResult.arguments != null && starPriceResult.arguments.conditions != null && !starPriceResult.arguments.conditions.isEmpty()) {
            for (int i = 0; i < starPriceResult.arguments.conditions.size(); i++) {
                TujiaStarPriceResult.Condition condition = starPriceResult.arguments.conditions.get(i);
                if (i == 0) {
                    urlbuilder.append("/");
                } else {
                    urlbuilder.append("_");
                }
                urlbuilder.append(condition.type);
                urlbuilder.append("-");
                urlbuilder.append(condition.value);
            }
        }
        //拼接 日期
        urlbuilder.append("/?checkInDate=" + city.checkInDate).append("&checkOutDate=" + city.checkOutDate);
        // The URL already holds "?checkInDate", so appendChannelParams continues the query with
        // "&".
        return appendChannelParams(urlbuilder.toString(), 3);
    }

    /**
     * 判断是否运行在Tapp上
     */
    public static boolean isTappEnvironment() {
        // App types 1 and 4 count as Tapp; every other value takes the eapp branches.
        return PConfig.getAppType() == 1 ||
                PConfig.getAppType() == 4;
    }
    /**
     * 城市选择构造url
     */
    public static String buildCitySuggestUrl(String checkinDate, String checkOutDate) {
        // Channel params come first because the constant ends in "/", which makes
        // appendChannelParams open the query with "?". The dates follow unencoded.
        StringBuilder finalCitySuggestUrl = new StringBuilder(appendChannelParams(CITY_SUGGEST_URL, 1));
        finalCitySuggestUrl.append("&checkInDate=" + checkinDate)
                .append("&checkOutDate=" + checkOutDate);
        return finalCitySuggestUrl.toString();
    }
    /**
     * 关键字搜索构造url
     */
    public static String buildKeywordSuggestUrl(TujiaCitySuggest.City selectCity) {
        StringBuilder finalKeywordUrl = new StringBuilder(appendChannelParams(KEYWORD_SUGGEST_URL, 2));
        // With no selected city, only the channel params are present. The city name and standard
        // name are encoded; the id, pinyin and dates are not.
        if (selectCity != null) {
            finalKeywordUrl.append("&cityId=" + selectCity.cityId)
                    .append("&cityName=" + Uri.encode(selectCity.cityName))
                    .append("&cityPinYin=" + selectCity.pinYin)
                    .append("&checkInDate=" + selectCity.checkInDate)
                    .append("&checkOutDate=" + selectCity.checkOutDate)
                    .append("&standardName=" + Uri.encode(selectCity.standardName));
        }
        return finalKeywordUrl.toString();

    }
    /**
     * 筛选构造url
     */
    public static String buildConditionFilterUrl(TujiaCitySuggest.City selectCity, TujiaStarPriceResult starPriceResult) {
        // The fixed type=7_6 opens the query, so appendChannelParams later continues with "&".
        // Conditions (7,"a"),(6,"b") add "&cds=7-a_6-b". urlType 0 means no code parameter is
        // added.
        StringBuilder finalStarUrl = new StringBuilder(CONDITION_FILTER_URL);
        finalStarUrl.append("?type=7_6");
        if (selectCity != null) {
            finalStarUrl.append("&cityId=").append(selectCity.cityId);
        }

        if (starPriceResult != null && starPriceResult.arguments != null && starPriceResult.arguments.conditions != null && !starPriceResult.arguments.conditions.isEmpty()) {
            finalStarUrl.append("&cds=");
            for (int i = 0; i < starPriceResult.arguments.conditions.size(); i++) {
                TujiaStarPriceResult.Condition condition = starPriceResult.arguments.conditions.get(i);
                if (i != 0) {
                    finalStarUrl.append("_");
                }
                finalStarUrl.append(condition.type);
                finalStarUrl.append("-");
                finalStarUrl.append(condition.value);
            }
        }
        return appendChannelParams(finalStarUrl.toString(),0);
    }
}
