package com.velralio.hotel.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.GetFilterItemSearchResp;
import com.velralio.hotel.entity.HotelFilterCheckedItem;
import com.velralio.hotel.entity.SearchHistoryResp;

import java.util.List;

/**
 * Filter helpers of the hotel search: the filter panel's server answer, which filters the list
 * reports as checked, filter identity, keyword kinds, the travel-type preference filter, and a
 * small store of the filter panel's data per city.
 */
public class HotelFilterUtils {

    /** Keyword kind of a suggestion that stands for a filter (district, brand ...). */
    public static final int KEYWORD_TYPE_FILTER = 19;
    private static final String STORE = "hotel_filter_store";
    private static final String[] TRAVEL_TYPE_NAMES = {"", "旅游度假", "商务出行", "钟点房"};

    /** The filter panel's answer (getFilterItemSearch): its filter groups. */
    public static GetFilterItemSearchResp parseFilterSearchResp(JSONObject json) throws JSONException {
        return JSON.toJavaObject(json, GetFilterItemSearchResp.class);
    }

    /** True when the node has child filters. */
    public static boolean hasSubFilters(FilterItemResult item) {
        return item != null && item.getFilterList() != null && !item.getFilterList().isEmpty();
    }

    /** Two filters are the same when their type and id are. */
    public static boolean isSameFilter(FilterItemResult a, FilterItemResult b) {
        return a != null && b != null && a.getTypeId() == b.getTypeId() && a.getFilterId() == b.getFilterId();
    }

    /** Selects the third-level filters the list response reports as checked. */
    public static void applyCheckedItems(List<FilterItemResult> groups, List<HotelFilterCheckedItem> checked) {
        if (groups == null || checked == null) {
            return;
        }
        for (FilterItemResult group : groups) {
            if (!hasSubFilters(group)) {
                continue;
            }
            for (FilterItemResult second : group.getFilterList()) {
                if (!hasSubFilters(second)) {
                    continue;
                }
                for (FilterItemResult third : second.getFilterList()) {
                    for (HotelFilterCheckedItem item : checked) {
                        if (item != null && item.getTypeId() == third.getTypeId() && item.getFilterId() == third.getFilterId()) {
                            third.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /** The keyword kind of a chosen suggestion: a filter, otherwise its region type. */
    public static int getKeywordType(boolean isFilter, int regionType) {
        return isFilter ? KEYWORD_TYPE_FILTER : regionType;
    }

    public static boolean isFilterKeyword(int keywordType) {
        return keywordType == KEYWORD_TYPE_FILTER;
    }

    /** The travel-type preference (1 leisure, 2 business, 3 hour room) as a theme filter; null for none. */
    public static FilterItemResult getPreferenceFilter(int travelTypeId) {
        if (travelTypeId <= 0 || travelTypeId >= TRAVEL_TYPE_NAMES.length) {
            return null;
        }
        FilterItemResult item = new FilterItemResult();
        item.typeId = com.velralio.hotel.constans.HotelFilterConstants.FilerType.THEME.getFilterType();
        item.filterId = travelTypeId;
        item.filterName = TRAVEL_TYPE_NAMES[travelTypeId];
        item.showName = TRAVEL_TYPE_NAMES[travelTypeId];
        return item;
    }

    /** A chosen filter as the search's child data (its name, id and the filter as tag). */
    public static HotelSearchChildDataInfo toSearchChildDataInfo(FilterItemResult item) {
        HotelSearchChildDataInfo info = new HotelSearchChildDataInfo();
        info.setName(item.getFilterName());
        info.setId(String.valueOf(item.getFilterId()));
        info.setTag(item);
        return info;
    }

    /** The chosen filters for tracking: key -> [{typeId, filterId, filterName}], with the position. */
    public static InfoEvent buildInfoEvent(List<FilterItemResult> items, String key, int position) {
        InfoEvent event = new InfoEvent();
        JSONArray array = new JSONArray();
        if (items != null) {
            for (FilterItemResult item : items) {
                JSONObject o = new JSONObject();
                o.put("typeId", item.getTypeId());
                o.put("filterId", item.getFilterId());
                o.put("filterName", item.getFilterName());
                array.add(o);
            }
        }
        event.put(key, array);
        event.put("position", position);
        return event;
    }

    /** The search history answer (getSearchHistory); null when it can't be read. */
    public static SearchHistoryResp parseSearchHistory(JSONObject json) {
        try {
            return json == null ? null : JSON.toJavaObject(json, SearchHistoryResp.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Stores a value (as JSON text) under the key. */
    public static void saveObject(Context context, String key, Object data) {
        SharedPreferences prefs = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        prefs.edit().putString(key, data == null ? null : (data instanceof String ? (String) data : JSON.toJSONString(data))).apply();
    }

    /** The stored JSON text of the key, or null. */
    public static Object readObject(Context context, String key) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(key, null);
    }
}
