/*
 * Static helpers for the hotel search screens. They turn star-rating codes into filter items and
 * five-slot boolean arrays and back, mark selected and browsed items in lists, pick distance, POI
 * and other filters out of child data whose tags hold FilterItemResult objects, and persist search
 * state. Persistence goes through HotelMemoryUtils stores split into domestic and global (ihotel)
 * key sets, plus a SharedPreferences file of browsed hotel ids that is purged once its stored date
 * is not today. The two static star arrays are shared mutable state: applyStarState rewrites one,
 * getStarState hands it out by reference, and savePriceRange serializes it, so star selections
 * must be applied before price and star state are saved.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.constans.HotelFilterConstants;
import com.velralio.hotel.entity.CitysSuggestList;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelFilterCheckedItem;
import com.velralio.hotel.entity.HotelFilterSortingItem;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.entity.SearchHistoryItem;
import com.velralio.hotel.request.SaveSearchHistoryReq;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.HotelMergeUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@NBSInstrumented
public class HotelSearchUtils {

    public static LatAndLonInfo currentLocation;

    public static String cachedSearchString;

    /**
     * Five-slot star selection, aligned by index with starCodes: slot 0 is the unrestricted code
     * "-1", and slots 1 to 4 are "12", "3", "4" and "5".
     */
    public static final boolean[] DEFAULT_STAR_SELECTION = {true, false, false, false, false};
    /**
     * Mutable star selection for domestic searches. applyStarState rewrites it in place and
     * getStarState returns this same array, so writes through the returned reference are visible
     * to savePriceRange.
     */
    public static boolean[] defaultStarState = {true, false, false, false, false};
    /**
     * Counterpart of defaultStarState, picked when the search is cross-state or isGat.
     * savePriceRange also serializes it for domestic searches that have isCountry set.
     */
    public static boolean[] globalStarState = {true, false, false, false, false};

    /**
     * Code for each star slot. parseStarState and applyStarState use the same index mapping, so
     * "4" maps to slot 3.
     */
    public static final String[] starCodes = {"-1", "12", "3", "4", "5"};

    /** The sorting item of a search's OrderBy: sort type 1, the order as its filter id (0 recommended when unset). */
    public static HotelFilterSortingItem getSortingItem(String orderBy) {
        HotelFilterSortingItem item = new HotelFilterSortingItem();
        item.setTypeId(1);
        item.setFilterId(HotelUtils.parseInt(orderBy, 0));
        return item;
    }

    /**
     * The key doubles as the store name, so each such key lives in its own HotelMemoryUtils store.
     */
    public static String getMemoryValue(String key) {
        return HotelMemoryUtils.getString(key, key);
    }

    /**
     * Removes a value written under the same key-as-store convention that getMemoryValue reads.
     */
    public static void clearMemoryKey(String key) {
        HotelMemoryUtils.removeValue(key, key);
    }

    /**
     * Marks each non-null result selected when some checked item has the same type id and filter
     * id. When nothing matched, including when checkedItemList is null or empty, the first result
     * whose filter name is 不限 is selected instead.
     */
    public static void markSelectedFilters(List<FilterItemResult> checkedResults, List<HotelFilterCheckedItem> checkedItemList) {
        boolean hasChecked = false;
        if (null != checkedItemList && !checkedItemList.isEmpty()) {
            for (FilterItemResult tempResultItem : checkedResults) {
                if (null == tempResultItem) {
                    continue;
                }
                // Cleared before matching, so a result selected by an earlier call stays selected
                // only if it is still in the checked list.
                tempResultItem.setSelected(false);
                for (HotelFilterCheckedItem tempCheckItem : checkedItemList) {
                    if (null == tempCheckItem) {
                        continue;
                    }
                    if (tempResultItem.getTypeId() == tempCheckItem.getTypeId() && tempResultItem.getFilterId() == tempCheckItem.getFilterId()) {
                        tempResultItem.setSelected(true);
                        hasChecked = true;
                    }
                }
            }
        }
        // On this path, flags set by earlier calls are not reset; only the 不限 item is turned on.
        if (!hasChecked) {
            for (FilterItemResult resultout : checkedResults) {
                if (null == resultout) {
                    continue;
                }
                if ("不限".equals(resultout.getFilterName())) {
                    resultout.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Turns a comma-separated star code string into checked filter items of type 1008; for
     * example, "12,4" gives filter ids 2 and 4. An empty string, or exactly "-1", yields an empty
     * list.
     */
    public static List<HotelFilterCheckedItem> parseCheckedFilterItems(String starCode) {
        List<HotelFilterCheckedItem> checkedItemList = new ArrayList<HotelFilterCheckedItem>();
        if (HotelUtils.isEmptyString(starCode) || "-1".equals(starCode)) {
            return checkedItemList;
        }
        String[] starCodes;
        if (starCode.contains(",")) {
            starCodes = starCode.split(",");
        } else {
            starCodes = new String[]{starCode};
        }
        for (String code : starCodes) {
            HotelFilterCheckedItem checkedItem = new HotelFilterCheckedItem();
            checkedItem.setTypeId(1008);
            // Code "12" is stored as filter id 2, the inverse of getStarCodeById; every other code
            // is used as its own numeric id.
            if ("12".equals(code)) {
                checkedItem.setFilterId(2);
                checkedItemList.add(checkedItem);
            } else {
                int codeValue = HotelUtils.convertToInt(code, 0);
                // Codes that convert to 0, the fallback passed in, are dropped instead of becoming
                // a filter item.
                if (codeValue != 0) {
                    checkedItem.setFilterId(HotelUtils.convertToInt(code, 0));
                    checkedItemList.add(checkedItem);
                }
            }
        }
        return checkedItemList;
    }

    /**
     * Copies the filter list of the first resultOut group that fits one of three cases, checked in
     * this order: a DISTANCE group in map mode or when a distance filter is set, a DISTANCE group
     * when a POI filter is set, or a DISTANCE_ME group when a distance-from-me filter is set.
     * Returns an empty list when nothing matches or resultOut is null or empty.
     */
    public static List<FilterItemResult> collectDistanceFilters(boolean isMapModel, FilterItemResult distanceResult, FilterItemResult poiResult, List<FilterItemResult> resultOut, FilterItemResult distanceMeResult) {
        List<FilterItemResult> distances = new ArrayList<FilterItemResult>();

        if (null == resultOut || resultOut.isEmpty()) {
            return distances;
        }
        for (FilterItemResult tResultOut : resultOut) {
            if (null == tResultOut) {
                continue;
            }
            if ((isMapModel || (null != distanceResult))
                    && tResultOut.getTypeId() == HotelFilterConstants.AreaType.DISTANCE
                    .getFilterType()) {
                distances.addAll(tResultOut.getFilterList());
                // Only the first matching group is copied; the break keeps later groups from
                // adding their options.
                break;
            } else if (null != poiResult
                    && tResultOut.getTypeId() == HotelFilterConstants.AreaType.DISTANCE
                    .getFilterType()) {
                distances.addAll(tResultOut.getFilterList());
                break;
            } else if (null != distanceMeResult
                    && tResultOut.getTypeId() == HotelFilterConstants.AreaType.DISTANCE_ME
                    .getFilterType()) {
                distances.addAll(tResultOut.getFilterList());
                break;
            }
        }

        return distances;
    }

    /**
     * Returns the tag of the first child whose FilterItemResult has the DISTANCE_ME type, or null.
     * The tag of each non-null child must be a FilterItemResult or null, or the cast throws
     * ClassCastException.
     */
    public static FilterItemResult getDistanceMeFilter(List<HotelSearchChildDataInfo> childlist) {
        FilterItemResult result = null;
        if (null == childlist || childlist.isEmpty()) {
            return null;
        }
        for (HotelSearchChildDataInfo info : childlist) {
            if (null == info) {
                continue;
            }
            result = (FilterItemResult) info.getTag();
            if (null != result
                    && result.getTypeId() == HotelFilterConstants.AreaType.DISTANCE_ME
                    .getFilterType()) {
                break;
            }
            // Reset so that a list with no match ends with null rather than the last tag
            // inspected.
            result = null;
        }
        return result;
    }


    /**
     * Same scan as getDistanceMeFilter, matching the POI type instead.
     */
    public static FilterItemResult getPoiFilter(List<HotelSearchChildDataInfo> childlist) {
        FilterItemResult result = null;
        if (null == childlist || childlist.isEmpty()) {
            return null;
        }
        for (HotelSearchChildDataInfo info : childlist) {
            if (null == info) {
                continue;
            }
            result = (FilterItemResult) info.getTag();
            if (null != result
                    && result.getTypeId() == HotelFilterConstants.AreaType.POI
                    .getFilterType()) {
                break;
            }
            result = null;
        }
        return result;
    }

    /**
     * Returns the DISTANCE filter only when the list holds exactly one child. With two or more
     * children it returns null, even if one of them is a distance filter.
     */
    public static FilterItemResult findSingleDistanceFilter(List<HotelSearchChildDataInfo> childlist) {
        FilterItemResult result = null;
        if (null == childlist || childlist.isEmpty()) {
            return null;
        }
        if (childlist.size() != 1) {
            return null;
        }
        for (HotelSearchChildDataInfo info : childlist) {
            if (null == info) {
                continue;
            }
            result = (FilterItemResult) info.getTag();
            if (null != result
                    && result.getTypeId() == HotelFilterConstants.AreaType.DISTANCE
                    .getFilterType()) {
                break;
            }
            result = null;
        }
        return result;
    }


    /**
     * Removes every child whose tag is a DISTANCE filter, so childlist must be a list that
     * supports removal.
     */
    public static void removeDistanceFilters(List<HotelSearchChildDataInfo> childlist) {
        if (null == childlist || childlist.size() <= 0) {
            return;
        }

        Iterator<HotelSearchChildDataInfo> it = childlist.iterator();
        while (it.hasNext()) {
            HotelSearchChildDataInfo info = it.next();
            if (null == info) {
                continue;
            }
            FilterItemResult result = (FilterItemResult) info.getTag();
            if (null != result
                    && result.getTypeId() == HotelFilterConstants.AreaType.DISTANCE
                    .getFilterType()) {
                // Removal goes through the iterator, because removing from childlist directly
                // inside this loop would throw ConcurrentModificationException.
                it.remove();
            }
        }
    }


    /**
     * True when the given name and the located city's name contain one another in either
     * direction, so "Paris" and "Paris City" match. False when either name is empty.
     */
    public static boolean isCurrentCity(String currentCity) {
        boolean isCurrendCity = false;
        String locaCitystr = CityUtils.getLocationCityName();
        if (StringUtils.isEmpty(currentCity)
                || StringUtils.isEmpty(locaCitystr)) {
            return false;
        }
        if (currentCity.contains(locaCitystr)
                || locaCitystr.contains(currentCity)) {
            isCurrendCity = true;
        }
        return isCurrendCity;
    }


    /**
     * True when any child's tag has type id 1033; false for a null or empty list.
     */
    public static boolean hasLandmarkFilter(List<HotelSearchChildDataInfo> childlist) {
        boolean has = false;
        if (null == childlist || childlist.size() <= 0) {
            return has;
        }
        FilterItemResult resultout;
        for (HotelSearchChildDataInfo info : childlist) {
            if (null == info) {
                continue;
            }
            resultout = (FilterItemResult) info.getTag();
            if (null != resultout
                    && resultout.getTypeId() == 1033) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * True when any child's tag has type id 4 or 5; false for a null or empty list.
     */
    public static boolean hasStarOrBrandFilter(List<HotelSearchChildDataInfo> childlist) {
        boolean has = false;
        if (null == childlist || childlist.size() <= 0) {
            return has;
        }
        FilterItemResult resultout;
        for (HotelSearchChildDataInfo info : childlist) {
            if (null == info) {
                continue;
            }
            resultout = (FilterItemResult) info.getTag();
            if (null != resultout
                    && (resultout.getTypeId() == 5 || resultout.getTypeId() == 4)) {
                has = true;
                break;
            }
        }
        return has;
    }


    /**
     * Sets isHotelBrowser on items whose hotel id is in the browsed-id list of the first item's
     * city; every item is checked against that one city's list. Items are only ever set to true
     * here, never cleared.
     */
    public static void markBrowsedHotels(Context context, List<HotelListItem> hCollection) {
        if (null == hCollection || hCollection.size() == 0) {
            return;
        }
        String hotelIds = getBrowsedHotelIds(context, hCollection.get(0).getCityID());
        if (HotelUtils.isEmptyString(hotelIds))
            return;
        for (HotelListItem hlistItem : hCollection) {
            if (null == hlistItem) {
                continue;
            }
            String[] browsedHotels = hotelIds.split(",");
            for (String browser : browsedHotels) {
                // Whole-id comparison, so a stored "12" does not mark a hotel with id "123".
                if (browser.equals(hlistItem.getHotelId())) {
                    hlistItem.isHotelBrowser = true;
                    break;
                }
            }
        }
    }

    /**
     * Returns the shared array itself, not a copy, so callers that write into it change the state
     * that applyStarState and savePriceRange work with.
     */
    public static boolean[] getStarState(boolean isCrossState, boolean isGat) {
        return ((isCrossState || isGat) ? globalStarState : defaultStarState);
    }

    /**
     * Rewrites the star array that getStarState would return for the same flags. The first
     * starcodes.length slots are cleared, then each code 12, 3, 4 or 5 sets its slot. starcodes
     * must be no longer than five and starCode must be non-null. Slot 0 is cleared but never set
     * here, so "3,12" gives {false, true, true, false, false}.
     */
    public static void applyStarState(boolean isCrossState, boolean isGat, String starCode, String[] starcodes) {
        String[] tStarArray;
        if (starCode.contains(",")) {
            tStarArray = starCode.split(",");
        } else {
            tStarArray = new String[]{starCode};
        }
        for (int i = 0; i < starcodes.length; i++) {
            if (isCrossState || isGat) {
                globalStarState[i] = false;
            } else {
                defaultStarState[i] = false;
            }
        }
        for (int j = 0; j < tStarArray.length; j++) {
            if (!TextUtils.isEmpty(tStarArray[j])) {
                if (isCrossState || isGat) {
                    // "-1" and every other value fall to the default case, leaving their slots
                    // cleared.
                    switch (Integer.parseInt(tStarArray[j])) {
                        case 3:
                            globalStarState[2] = true;
                            break;
                        case 4:
                            globalStarState[3] = true;
                            break;
                        case 5:
                            globalStarState[4] = true;
                            break;
                        case 12:
                            globalStarState[1] = true;
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (Integer.parseInt(tStarArray[j])) {
                        case 3:
                            defaultStarState[2] = true;
                            break;
                        case 4:
                            defaultStarState[3] = true;
                            break;
                        case 5:
                            defaultStarState[4] = true;
                            break;
                        case 12:
                            defaultStarState[1] = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh five-slot array from a comma-separated code string without touching the
     * shared arrays. "-1" sets slot 0 and stops parsing, so "3,-1,5" sets only slots 2 and 0.
     * Unknown codes are ignored, and an empty string gives all false.
     */
    public static boolean[] parseStarState(String starCodes) {
        String[] tStarArray = {};
        boolean[] tmpstarState = {false, false, false, false,
                false};

        if (HotelUtils.isNotEmpty(starCodes)) {
            tStarArray = starCodes.split(",");
        }
        for (int i = 0; i < tStarArray.length; i++) {
            String tstar = tStarArray[i];
            if (tstar == null) {
                continue;
            }
            if (tstar.equals("-1")) {
                tmpstarState[0] = true;
                break;
            }
            if (tstar.equals("12")) {
                tmpstarState[1] = true;
            }
            if (tstar.equals("3")) {
                tmpstarState[2] = true;
            }
            if (tstar.equals("4")) {
                tmpstarState[3] = true;
            }
            if (tstar.equals("5")) {
                tmpstarState[4] = true;
            }
        }
        return tmpstarState;
    }

    /**
     * History counts as expired when a date is stored and it is not today's, so browsed ids last
     * one calendar day. With no stored date it never counts as expired.
     */
    private static boolean isBrowserHistoryExpired(Context mContext) {
        SharedPreferences browserSp = mContext.getSharedPreferences(
                "hotel_detail_browser_hotelid_data", Context.MODE_PRIVATE);
        String curDate = DateTimeUtils.toDateString(CalendarUtils.getDayStartNow());
        String historyDate = browserSp.getString("hotel_detail_browser_date", "");
        boolean isHistoryExpired = false;
        if (!HotelUtils.isEmptyString(historyDate) && !curDate.equals(historyDate)) {
            isHistoryExpired = true;
        }
        return isHistoryExpired;
    }

    /**
     * 获取召回理由
     */
    public static NewRecallReason getNewRecallReason(HotelListResponse listResult, HotelListItem hotel) {
        // Returns the hotel's reason whenever listResult is non-null, whatever its flag says, and
        // null otherwise; hotel must be non-null in the first case.
        if (listResult != null || (listResult != null && listResult.isUseNewRecallReason4Recom())) {
            return hotel.getNewRecallReason();
        }
        return null;
    }

    public static String getRecallReasonText(HotelListResponse listResult, HotelListItem hotel) {
        String recallReasonText = "";
        // Because && binds tighter than ||, the text is taken for a non-recommended hotel whenever
        // listResult exists, and for a recommended hotel only when listResult enables new recall
        // reasons for recommendations. Otherwise, or when there is no reason, the result is ""; a
        // reason whose content is null yields null.
        if (listResult != null && !hotel.isRecommendHotel() || listResult != null && listResult.isUseNewRecallReason4Recom() && hotel.isRecommendHotel()) {
            NewRecallReason newRecallReason = hotel.getNewRecallReason();
            if (newRecallReason != null) {
                recallReasonText = newRecallReason.content;
            }
        }
        return recallReasonText;
    }

    /**
     * Reads the boolean close entry from the hotel_list_booked preference file, defaulting to
     * false. Any exception is logged and also treated as false.
     */
    public static boolean isListBookedClosed() {
        try {
            return BasePrefUtil.getTypedFromFile("hotel_list_booked", "close", Boolean.valueOf(false));
        } catch (Exception e) {
            LogWriter.logException("HotelList", "getListBookedCloseState", e);
            return false;
        }
    }

    /**
     * Rebuilds a search from the domestic hotel_search_data store. The located city is the
     * starting point and a stored city name replaces it. That stored name is in turn swapped for
     * the located city when the user last chose nearby and location is available. Once a stored
     * name exists, the city id is always the stored one.
     */
    public static HotelSearchParam buildSearchParam(Context context) {
        HotelSearchParam searchParam = new HotelSearchParam();
        String cityName = "", cityId = "";
        boolean isUserSelect = HotelMemoryUtils.getBoolean("selectCityNameIsNearBy", "hotel_search_data");
        if (BDLocationManager.getInstance().isLocationAvailable()) {
            cityName = CityUtils.getLocationCityName();
            cityId = CityUtils.getLocationCityId();
        }
        if (HotelUtils.isNotEmpty(HotelMemoryUtils.getString("hotelsearch_general_city", "hotel_search_data"))) {
            cityName = isUserSelect && BDLocationManager.getInstance().isLocationAvailable() ? CityUtils.getLocationCityName() : HotelMemoryUtils.getString("hotelsearch_general_city", "hotel_search_data");
            cityId = HotelMemoryUtils.getString("hotelsearch_general_cityid", "hotel_search_data");
        }
        searchParam.setCityName(cityName);
        searchParam.setCityID(cityId);

        String checkIn = HotelMemoryUtils.getString("hotelsearch_general_checkin_date", "hotel_search_data");
        String checkOut = HotelMemoryUtils.getString("hotelsearch_general_checkout_date", "hotel_search_data");

        // Dates are set only when a check-in date is stored; the check-out date is then parsed
        // whatever its value, so both should be saved together, as saveCheckInOutDates does.
        if (HotelUtils.isNotEmpty(checkIn)) {
            searchParam.setCheckInDate(HotelUtils.stringToCalendar(checkIn));
            searchParam.setCheckOutDate(HotelUtils.stringToCalendar(checkOut));
        }
        return searchParam;
    }

    public static void saveCheckInOutDates(Calendar ci, Calendar co) {
        // HotelMergeUtils.isGlobal picks the ihotel_search_data store, otherwise
        // hotel_search_data; buildSearchParam reads only the domestic keys.
        if (HotelMergeUtils.isGlobal) {
            HotelMemoryUtils.putValue("ihotel_search_general_checkin_date", HotelUtils.calendarToString(ci), "ihotel_search_data");
            HotelMemoryUtils.putValue("ihotel_search_general_checkout_date", HotelUtils.calendarToString(co), "ihotel_search_data");
        } else {
            HotelMemoryUtils.putValue("hotelsearch_general_checkin_date", HotelUtils.calendarToString(ci), "hotel_search_data");
            HotelMemoryUtils.putValue("hotelsearch_general_checkout_date", HotelUtils.calendarToString(co), "hotel_search_data");
        }
    }

    /**
     * Keeps a most-recent-first JSON array of city JSON strings, each holding cityName and cityId.
     * Type 0 uses city_history_hotel_json with at most 8 entries; any other type uses
     * city_history_ihotel with at most 6. The key also serves as the store name. A JSON parse
     * failure is logged and leaves the stored history unchanged.
     */
    public static void saveCityHistory(Context context, int type, String cityJsonString) {
        String cityHistoryKey = "";
        if (type == 0) {
            cityHistoryKey = "city_history_hotel_json";
        } else {
            cityHistoryKey = "city_history_ihotel";
        }
        int MAXITEM = 0;
        if (type == 0) {
            MAXITEM = 8;
        } else {
            MAXITEM = 6;
        }
        if (HotelUtils.isEmptyString(cityJsonString)) {
            return;
        }
        try {
            String jsonString = HotelMemoryUtils.getString(cityHistoryKey, cityHistoryKey);
            // First entry ever: stored as a one-element array, skipping the duplicate check.
            if (HotelUtils.isEmptyString(jsonString)) {
                JSONArray array = new JSONArray();
                array.add(cityJsonString);
                HotelMemoryUtils.putValue(cityHistoryKey, array.toString(), cityHistoryKey);
                return;
            }
            // Entries are copied into a LinkedList so that removal by index, addFirst and
            // removeLast are available.
            JSONArray array = JSON.parseArray(jsonString);
            // 保存列表
            LinkedList<String> currentList = new LinkedList<String>();
            for (int i = 0; i < array.size(); i++) {
                currentList.add(i, array.getString(i));
            }
            // 查重
            for (int i = currentList.size() - 1; i >= 0; i--) {
                String cityName = JSON.parseObject(cityJsonString).getString("cityName");
                String cityId = JSON.parseObject(cityJsonString).getString("cityId");
                if (!TextUtils.isEmpty(cityName)) {
                    // Keeps only the text before the first 市, so X市 becomes X before comparing.
                    if (cityName.contains("市")) {
                        cityName = cityName.substring(0, cityName.indexOf("市"));
                    }
                    if (!HotelUtils.isEmptyString(cityName)) {
                        // A single trailing or leading comma is dropped. Otherwise the loop keeps
                        // the text after the last comma: "Asia,China,Beijing" becomes
                        // "China,Beijing", then "Beijing". A name with no comma has s of -1 and is
                        // left unchanged.
                        int s = cityName.indexOf(",");
                        if (s == cityName.length() - 1 || s == 0) {
                            if (s == cityName.length() - 1) {
                                cityName = cityName.substring(0, s);
                            } else if (s == 0) {
                                cityName = cityName.substring(++s);
                            }
                        } else {
                            while (s > 0) {
                                cityName = cityName.substring(++s);
                                s = cityName.indexOf(",");
                            }
                        }
                        String cacheName = JSON.parseObject(currentList.get(i)).getString("cityName");
                        String cacheCityId = JSON.parseObject(currentList.get(i)).getString("cityId");

                        if (!TextUtils.isEmpty(cacheName)) {
                            // Domestic history treats two names that contain one another, or two
                            // equal ids, as the same city; other types compare ids only. The new
                            // entry must carry a cityId for these equals calls.
                            if (type == 0) {
                                if (cacheName.contains(cityName) || cityName.contains(cacheName)
                                        || cityId.equals(cacheCityId)) {
                                    currentList.remove(i);
                                    break;
                                }
                            } else {
                                if (cityId.equals(cacheCityId)) {
                                    currentList.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
            // 添加到首位
            currentList.addFirst(cityJsonString);
            // 限制长度
            if (currentList.size() > MAXITEM) {
                // Dropping one entry is enough, because at most one entry was added since the last
                // trim.
                currentList.removeLast();
            }
            JSONArray caArray = new JSONArray();
            for (int i = 0; i < currentList.size(); i++) {
                caArray.add(i, currentList.get(i));
            }
            HotelMemoryUtils.putValue(cityHistoryKey, caArray.toString(), cityHistoryKey);
        } catch (JSONException e) {
            LogWriter.logException("HotelSearchUtils", "", e);
        }
    }

    /**
     * Splits on the literal separator |*| and finds the first segment containing scene_ids; that
     * segment alone decides the result. The text after the first colon is returned only when the
     * part before it equals scene_ids, ignoring case: "a:1|*|scene_ids:7,9" gives "7,9", and
     * "scene_ids:7:8" gives "7". Any other case returns "".
     */
    public static String parseSceneId(String sceneIdString) {
        if (HotelUtils.isEmptyString(sceneIdString)) {
            return "";
        }
        // The pipes and asterisk are escaped because split takes a regular expression.
        String[] filterArray = sceneIdString.split("\\|\\*\\|");
        if (filterArray == null || filterArray.length < 1) {
            return "";
        }
        for (String filter : filterArray) {
            if (HotelUtils.isEmptyString(filter)) {
                continue;
            }
            if (filter.contains("scene_ids")) {
                String[] rela = filter.split(":");
                if (rela != null && rela.length >= 2) {
                    if ("scene_ids".equalsIgnoreCase(rela[0])) {
                        return rela[1];
                    }
                }
                return "";
            }
        }
        return "";
    }

    /**
     * Reads the city's keyword history from HotelKeyWordHistrotyData, or from
     * IHotelKeyWordHistrotyData when isGat, as a JSON object whose SuggestList array holds the
     * keywords. Returns null for an empty city id, and also when parsing fails, after logging the
     * failure.
     */
    public static ArrayList<HotelKeyword> loadKeywordHistory(Context mContext, String cityId, boolean isGat) {
        if (HotelUtils.isEmptyString(cityId)) {
            return null;
        }
        ArrayList<HotelKeyword> keywordHistoryList = null;
        try {
            String histories = HotelMemoryUtils.getString(cityId, !isGat ? "HotelKeyWordHistrotyData" : "IHotelKeyWordHistrotyData");
            if (histories != null) {
                JSONObject object = JSON.parseObject(histories);
                keywordHistoryList = (ArrayList<HotelKeyword>) JSON.parseArray(object.getJSONArray("SuggestList").toString(), HotelKeyword.class);
            }
        } catch (Exception e) {
            LogWriter.logThrowable("HotelSearchUtils", 0, e);
        }
        return keywordHistoryList;
    }

    public static HotelAPI getHotelSearchApi(boolean isGat, boolean isCountry) {
        // isGat chooses the global API family; isCountry is passed through to either family.
        if (isGat) {
            return HotelAPIUtils.getGlobalSearchApi(isCountry);
        }
        return HotelAPIUtils.getSearchApi(isCountry);
    }

    /**
     * Puts keyword at the front of the city's stored history, capped at 15 entries; type 25
     * keywords are never stored. An earlier entry with the same name is removed first, so
     * repeating a search moves it to the front instead of duplicating it. keyword must be non-null
     * past the type check.
     */
    public static void saveKeywordHistory(Context mContext, String cityId, HotelKeyword keyword, boolean isGat) {
        if (keyword != null && keyword.getType() == 25) {
            return;
        }
        String tHCitySuggestList = HotelMemoryUtils.getString(cityId, !isGat ? "HotelKeyWordHistrotyData" : "IHotelKeyWordHistrotyData");
        // With no stored history, a one-item list is written. Otherwise the stored JSON is read
        // back with Gson, and a null result or null list is replaced by an empty one.
        if (!TextUtils.isEmpty(tHCitySuggestList)) {
            CitysSuggestList cityList = NBSGsonInstrumentation.fromJson(new Gson(), tHCitySuggestList,
                    CitysSuggestList.class);
            if (cityList == null) {
                cityList = new CitysSuggestList();
            }
            if (cityList.getSuggestList() == null) {
                cityList.setSuggestList(new ArrayList<HotelKeyword>());
            }
            List<HotelKeyword> tList = cityList.getSuggestList();

            String name = keyword.getName();
            for (int i = 0; i < tList.size(); i++) {
                if (name.equals(tList.get(i).getName())) {
                    tList.remove(i);
                    break;
                }
            }
            // At 15 or more entries, index 14 is dropped before inserting, so 15 stored entries
            // plus a new name still leaves 15. When the same name was just removed, the list is
            // already below the cap.
            if (tList.size() < 15) {
                tList.add(0, keyword);
            } else {
                tList.remove(14);
                tList.add(0, keyword);
            }
            HotelMemoryUtils.putValue(cityId, NBSGsonInstrumentation.toJson(new Gson(), cityList), !isGat ? "HotelKeyWordHistrotyData" : "IHotelKeyWordHistrotyData");
        } else {
            ArrayList<HotelKeyword> tList = new ArrayList<HotelKeyword>();
            tList.add(keyword);
            CitysSuggestList arList = new CitysSuggestList();
            arList.setSuggestList(tList);
            HotelMemoryUtils.putValue(cityId, NBSGsonInstrumentation.toJson(new Gson(), arList), !isGat ? "HotelKeyWordHistrotyData" : "IHotelKeyWordHistrotyData");
        }
    }


    public static void clearKeywordHistory(Context context, String cityId,
                                           boolean isGat) {
        // Removes the city's whole keyword history; an empty city id does nothing.
        if (!HotelUtils.isEmptyString(cityId)) {
            HotelMemoryUtils.removeValue(cityId, !isGat ? "HotelKeyWordHistrotyData" : "IHotelKeyWordHistrotyData");
        }
    }


    public static void saveKeywordSearchHistory(Activity context, HotelKeyword keyword, String cityid, boolean isGat) {
        try {
            // The server save comes first, gated by the hotelSearchHistory972 app switch (off by
            // default), then the local save. saveSearchHistoryRequest catches its own exceptions,
            // so a failing request does not stop the local history from being written.
            saveSearchHistoryRequest(context, keyword, Utils.getAppSwitch("hotelSearchHistory972", false), cityid);
            saveKeywordHistory(context, cityid, keyword, isGat);
        } catch (Exception e) {
            LogWriter.logException("HotelSearchUtils", "saveKeywordSearchHistory", e);
        }
    }

    /**
     * Maps a star filter id back to its code: 2 gives "12", 3 to 5 give themselves, and anything
     * else gives "".
     */
    public static String getStarCodeById(int typeId) {
        String startCode = "";
        switch (typeId) {
            case 2:
                startCode = "12";
                break;
            case 3:
                startCode = "3";
                break;
            case 4:
                startCode = "4";
                break;
            case 5:
                startCode = "5";
                break;
        }
        return startCode;
    }

    /**
     * Sends one search-history item for the keyword to the server and never uses the response,
     * since every callback is empty. Nothing is sent when the switch is off, the keyword is null
     * or of type 25, or it has a refer item list but no filter info.
     */
    public static void saveSearchHistoryRequest(Activity context, HotelKeyword keyword, boolean isOpen, String cityid) {
        if (!isOpen) {
            return;
        }
        if (keyword == null) {
            return;
        }
        try {
            if (keyword.getType() == 25) {
                return;
            }
            List<SearchHistoryItem> searchItems = new ArrayList<SearchHistoryItem>();
            if (keyword.getHotelFilterInfo() != null) {
                searchItems.add(toSearchHistoryItem(keyword.getHotelFilterInfo()));
            } else if (keyword.getReferItemList() != null) {
                return;
            } else {
                // With neither filter info nor refer items, a filter item is built from the
                // keyword name. Ids are filled only for newFilterType 1008 (fallback -1) and 1036
                // (fallback 0); other types keep FilterItemResult's default ids.
                FilterItemResult result = new FilterItemResult();
                result.setFilterName(keyword.getName());
                if (keyword.newFilterType == 1008) {
                    result.setTypeId(keyword.newFilterType);
                    result.setFilterId(HotelUtils.convertToInt(keyword.getId(), -1));
                } else if (keyword.newFilterType == 1036) {
                    result.setTypeId(keyword.newFilterType);
                    result.setFilterId(HotelUtils.convertToInt(keyword.getId(), 0));
                }
                searchItems.add(toSearchHistoryItem(result));
            }
            SaveSearchHistoryReq request = new SaveSearchHistoryReq();
            // A city id that does not convert is sent as the fallback 0.
            request.setCityId(HotelUtils.convertToInt(cityid, 0));
            request.setSearchItems(searchItems);
            request.setQueneLev(0);
            request.setHusky(HotelAPI.saveSearchHistory);
            request.setBeanClass(StringResponse.class);
            RequestExecutor.execute(request, new IResponseCallback() {

                @Override
                public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {

                }

                @Override
                public void onTaskCancel(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskDoing(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {

                }

                @Override
                public void onTaskReady(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskTimeoutMessage(ElongRequest elongRequest) {

                }
            }).execute(false);
        } catch (Exception e) {
            LogWriter.logThrowable("HotelSearchUtils", 0, e);
        }
    }

    /**
     * Copies filter id, type id and name; result must be non-null.
     */
    private static SearchHistoryItem toSearchHistoryItem(FilterItemResult result) {
        SearchHistoryItem item = new SearchHistoryItem();
        item.setId(result.getFilterId());
        item.setTypeId(result.getTypeId());
        item.setNameCn(result.getFilterName());

        return item;
    }

    /**
     * 记录已浏览的酒店
     */
    public static void saveBrowsedHotelId(Context mContext, String cityId,
                                          String hotelId) {
        // Stores browsed hotel ids per city as one comma-joined string in
        // hotel_detail_browser_hotelid_data, together with the date they were recorded, and wipes
        // the file first when that date is not today.
        SharedPreferences browserSp = mContext.getSharedPreferences(
                "hotel_detail_browser_hotelid_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor browserSe = browserSp.edit();
        String curDate = DateTimeUtils.toDateString(CalendarUtils.getDayStartNow());
        // 1.清除本地历史记录
        if (isBrowserHistoryExpired(mContext)) {
            browserSe.clear();
            // commit writes synchronously, so the date read below sees the cleared file and
            // today's date is stored again.
            browserSe.commit();
        }

        // 2.记录浏览日期
        String historyDate = browserSp.getString("hotel_detail_browser_date", "");
        if (HotelUtils.isEmptyString(historyDate)) {
            // This put stays pending in the same editor and is committed along with the id below.
            browserSe.putString("hotel_detail_browser_date", curDate);
        }
        String previousIds = browserSp.getString(cityId, "");
        if (HotelUtils.isEmptyString(previousIds)) {
            // The first id for a city is written alone, with no separator.
            browserSe.putString(cityId, hotelId);
            browserSe.commit();
            return;
        }
        // Ids are compared as whole comma-separated entries, so "12" is not present when only
        // "123" is stored.
        if (("," + previousIds + ",").contains("," + hotelId + ",")) {
            return;
        }
        // New ids are appended at the end, so the string keeps ids in first-browsed order.
        String hold = previousIds + "," + hotelId;
        browserSe.putString(cityId, hold);
        browserSe.commit();
    }

    /**
     * Applies the same one-day purge as saveBrowsedHotelId before reading, so the previous day's
     * ids are deleted rather than returned. The result is a comma-joined id string, or "" for a
     * city with none.
     */
    public static String getBrowsedHotelIds(Context mContext, String cityId) {
        SharedPreferences browserSp = mContext.getSharedPreferences(
                "hotel_detail_browser_hotelid_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor browserSe = browserSp.edit();
        // 1.清除本地历史记录
        if (isBrowserHistoryExpired(mContext)) {
            browserSe.clear();
            browserSe.commit();
        }
        return browserSp.getString(cityId, "");
    }

    public static void saveCityState(boolean isGat, Context context, String cityName, String cityId, boolean currentLocation, boolean isLocationGat) {
        // Writes the chosen city to ihotel_search_data when isGat, otherwise to hotel_search_data,
        // along with a nearby flag, a timestamp in epoch milliseconds and an isGat value. Location
        // address details are written only when currentLocation is true.
        if (isGat) {
            HotelMemoryUtils.putValue("ihotel_search_general_city", cityName, "ihotel_search_data");
            HotelMemoryUtils.putValue("ihotel_search_general_cityid", cityId, "ihotel_search_data");
            HotelMemoryUtils.putValue("ihotel_selectCityNameIsNearBy", currentLocation, "ihotel_search_data");
            if (currentLocation) {
                String pointNane = BDLocationManager.getInstance().getPoiName();
                // The overseas formatted address is used only when there is no POI name and an
                // overseas address exists; otherwise the detail is the POI name and the located
                // city joined by a comma.
                if (TextUtils.isEmpty(pointNane) && BDLocationManager.getInstance().getOverseasAddress() != null) {
                    HotelMemoryUtils.putValue("ihotelsearch_general_address_detail", BDLocationManager.getInstance().getOverseasAddress().formattedAddress, "ihotel_search_data");
                } else {
                    HotelMemoryUtils.putValue("ihotelsearch_general_address_detail", pointNane + "," + CityUtils.getLocationCityName(), "ihotel_search_data");
                }
            }
            // The global store always records isGat as false, while the domestic branch stores
            // isLocationGat.
            HotelMemoryUtils.putValue("isGat", false, "ihotel_search_data");
            HotelMemoryUtils.putValue("lasttime", System.currentTimeMillis(), "ihotel_search_data");
        } else {
            HotelMemoryUtils.putValue("hotelsearch_general_city", cityName, "hotel_search_data");
            HotelMemoryUtils.putValue("hotelsearch_general_cityid", cityId, "hotel_search_data");
            HotelMemoryUtils.putValue("selectCityNameIsNearBy", currentLocation, "hotel_search_data");
            if (currentLocation) {
                HotelMemoryUtils.putValue("hotelsearch_general_address_detail_new", BDLocationManager.getInstance().getCity(), "hotel_search_data");
                // Domestic detail is the located city and its address separated by a space; the
                // POI name gets its own key.
                HotelMemoryUtils.putValue("hotelsearch_general_address_detail", BDLocationManager.getInstance().getCity() + " " + BDLocationManager.getInstance().address, "hotel_search_data");
                HotelMemoryUtils.putValue("hotelsearch_general_address_poi", BDLocationManager.getInstance().getPoiName(), "hotel_search_data");
            }
            HotelMemoryUtils.putValue("isGat", isLocationGat, "hotel_search_data");
            HotelMemoryUtils.putValue("lasttime", System.currentTimeMillis(), "hotel_search_data");
        }
    }

    /**
     * Stores the price range and the current star state for the next search. The range, when
     * given, is saved as title, minimum and maximum joined by commas. The star state is saved as 1
     * or 0 per slot, each followed by a comma, so {true,false,false,false,false} becomes
     * "1,0,0,0,0,". An exception is logged and skips the remaining writes.
     */
    public static void savePriceRange(boolean isGat, boolean isCountry, int sPrice, int ePrice, PriceRangeData priceData) {
        try {
            if (isGat) {
                if (priceData != null) {
                    HotelMemoryUtils.putValue("ihotelsearch_price_range", priceData.getPriceRangeTitle() + "," + priceData.getMinPrice() + "," + priceData.getMaxPrice(), "ihotel_star_price_data");
                }
                HotelMemoryUtils.putValue("ihotelsearch_general_lowprice", sPrice, "ihotel_star_price_data");
                HotelMemoryUtils.putValue("ihotelsearch_general_highprice", ePrice, "ihotel_star_price_data");
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < globalStarState.length; i++) {
                    if (globalStarState[i]) {
                        buffer.append("1,");
                    } else {
                        buffer.append("0,");
                    }
                }
                HotelMemoryUtils.putValue("ihotelsearch_general_starState", buffer.toString(), "ihotel_star_price_data");
            } else {
                if (priceData != null) {
                    HotelMemoryUtils.putValue("hotelsearch_price_range", priceData.getPriceRangeTitle() + "," + priceData.getMinPrice() + "," + priceData.getMaxPrice(), "hotel_star_price_data");
                }
                HotelMemoryUtils.putValue("hotelsearch_general_lowprice", sPrice, "hotel_star_price_data");
                HotelMemoryUtils.putValue("hotelsearch_general_highprice", ePrice, "hotel_star_price_data");
                StringBuffer buffer = new StringBuffer();
                // Domestic searches with isCountry set serialize globalStarState, all others
                // defaultStarState; applyStarState must already have written the array being
                // saved.
                if (isCountry) {
                    for (int i = 0; i < globalStarState.length; i++) {
                        if (globalStarState[i]) {
                            buffer.append("1,");
                        } else {
                            buffer.append("0,");
                        }
                    }
                } else {
                    for (int i = 0; i < defaultStarState.length; i++) {
                        if (defaultStarState[i]) {
                            buffer.append("1,");
                        } else {
                            buffer.append("0,");
                        }
                    }
                }
                HotelMemoryUtils.putValue("hotelsearch_general_starState", buffer.toString(), "hotel_star_price_data");
            }
        } catch (Exception e) {
            LogWriter.logException("HotelSearchUtils", "", e);
        }
    }

    /**
     * Sets the low price to 0 and the high price to MAX_PRICE_GLOBAL for global or isCountry
     * searches and to MAX_PRICE otherwise. It also deletes the saved star state, keyword and
     * keyword city for that store family.
     */
    public static void resetPriceFilters(boolean isGat, boolean isCountry) {
        if (isGat) {
            HotelMemoryUtils.putValue("ihotelsearch_general_lowprice", 0, "ihotel_star_price_data");
            HotelMemoryUtils.putValue("ihotelsearch_general_highprice", HotelConstants.MAX_PRICE_GLOBAL, "ihotel_star_price_data");
            HotelMemoryUtils.removeValue("ihotelsearch_general_starState", "ihotel_star_price_data");
            HotelMemoryUtils.removeValue("ihotel_keyword_city", "ihotel_search_data");
            HotelMemoryUtils.removeValue("ihotelsearch_general_keyword", "ihotel_search_data");
        } else if (isCountry) {
            HotelMemoryUtils.putValue("hotelsearch_general_lowprice", 0, "hotel_star_price_data");
            HotelMemoryUtils.putValue("hotelsearch_general_highprice", HotelConstants.MAX_PRICE_GLOBAL, "hotel_star_price_data");
            HotelMemoryUtils.removeValue("hotelsearch_general_starState", "hotel_star_price_data");
            HotelMemoryUtils.removeValue("hotel_keyword_city", "hotel_search_data");
            HotelMemoryUtils.removeValue("hotelsearch_general_keyword", "hotel_search_data");
        } else {
            HotelMemoryUtils.putValue("hotelsearch_general_lowprice", 0, "hotel_star_price_data");
            HotelMemoryUtils.putValue("hotelsearch_general_highprice", HotelConstants.MAX_PRICE, "hotel_star_price_data");
            HotelMemoryUtils.removeValue("hotelsearch_general_starState", "hotel_star_price_data");
            HotelMemoryUtils.removeValue("hotel_keyword_city", "hotel_search_data");
            HotelMemoryUtils.removeValue("hotelsearch_general_keyword", "hotel_search_data");
        }
    }

    public static void saveKeywordState(boolean isGat, Context context, HotelKeyword hotelKeyword, String checkinDate) {
        // Saves the keyword as Gson JSON and stores checkinDate under the keyword-city key, the
        // same key saveKeywordCity writes, so a later call to either replaces the other's value. A
        // null keyword saves nothing.
        if (hotelKeyword == null) {
            return;
        }
        try {
            if (isGat) {
                HotelMemoryUtils.putValue("ihotelsearch_general_keyword", NBSGsonInstrumentation.toJson(new Gson(), hotelKeyword), "ihotel_search_data");
                HotelMemoryUtils.putValue("ihotel_keyword_city", checkinDate, "ihotel_search_data");
            } else {
                HotelMemoryUtils.putValue("hotelsearch_general_keyword", NBSGsonInstrumentation.toJson(new Gson(), hotelKeyword), "hotel_search_data");
                HotelMemoryUtils.putValue("hotel_keyword_city", checkinDate, "hotel_search_data");
            }
        } catch (Exception e) {
            LogWriter.logException("HotelSearchUtils", "", e);
        }
    }

    public static void saveKeywordCity(boolean isGat, String cityId) {
        try {
            // Writes under the same keyword-city key that resetPriceFilters removes and
            // saveKeywordState overwrites.
            if (isGat) {
                HotelMemoryUtils.putValue("ihotel_keyword_city", cityId, "ihotel_search_data");
            } else {
                HotelMemoryUtils.putValue("hotel_keyword_city", cityId, "hotel_search_data");
            }
        } catch (Exception e) {
            LogWriter.logException("HotelSearchUtils", "", e);
        }
    }

    /**
     * Builds the result banner text: a fixed prefix, the region name joined with "-", and a suffix
     * picked by regionType in this order: 0 or 1, then 2 or 3, then 4, then POI types, otherwise
     * no suffix. Only the region name is colored and bolded.
     */
    public static SpannableString buildRegionResultText(RegionResult regionResult) {
        StringBuilder sb = new StringBuilder("为您找到 ");
        // begin is 5, the prefix's four characters plus a space, so a three-character region name
        // spans 5 to 8.
        int begin = sb.length();
        sb.append(regionResult.getRegionNameString("-").toString());
        int end = sb.length();
        int regionType = regionResult.regionType;
        if (0 == regionType
                || 1 == regionType) {
            sb.append(" 的酒店");
        } else if (3 == regionType
                || 2 == regionType) {
            sb.append(" 区域内的酒店");
        } else if (4 == regionType) {
            sb.append(" 相关的酒店");
        } else if (regionResult.isRegionPoiType()) {
            sb.append(" 附近的酒店");
        } else {
            sb.append("");
        }
        SpannableString content = new SpannableString(sb);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the name from
        // taking on the color or the bold style.
        content.setSpan(new ForegroundColorSpan(0xff151515), begin, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        content.setSpan(boldSpan, begin, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }
}
