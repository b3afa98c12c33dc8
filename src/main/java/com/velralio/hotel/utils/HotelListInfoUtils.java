package com.velralio.hotel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelSearchParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HotelListInfoUtils {

    /** Records a tap on a list filter tag: the list page's info event named actionId, with the city and the filter. */
    public static void recordFilterClick(Context context, String actionId, FilterItemResult item, HotelSearchParam searchParam) {
        JSONObject param = new JSONObject();
        param.put("cityid", searchParam != null ? searchParam.getCityID() : null);
        param.put("typeid", item.getTypeId());
        param.put("filterid", item.getFilterId());
        param.put("filtername", item.getFilterName());
        InfoEvent infoEvent = new InfoEvent();
        infoEvent.put("etinf", param);
        HotelProjecMarktTools.recordInfoEvent(context, "hotelListPage", actionId, infoEvent);
    }

    public static List<FilterItemResult> convertFastFilterList(String fastFilters) {
        if (TextUtils.isEmpty(fastFilters)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(fastFilters, FilterItemResult.class);
    }

    public static void handleFilterList(List<FilterItemResult> filters) {
        if (filters == null) {
            return;
        }
        for (Iterator<FilterItemResult> it = filters.iterator(); it.hasNext(); ) {
            FilterItemResult item = it.next();
            if (item == null || TextUtils.isEmpty(item.filterName)) {
                it.remove();
            } else if (item.filterList != null) {
                handleFilterList(item.filterList);
            }
        }
        Collections.sort(filters, (a, b) -> a.order - b.order);
    }

    public static void matchSelectedFilters(List<FilterItemResult> selected, List<FilterItemResult> filters) {
        if (selected == null || filters == null) {
            return;
        }
        for (int i = 0; i < selected.size(); i++) {
            FilterItemResult match = find(filters, selected.get(i));
            if (match != null) {
                match.isSelected = true;
                selected.set(i, match);
            }
        }
    }

    private static FilterItemResult find(List<FilterItemResult> filters, FilterItemResult wanted) {
        for (FilterItemResult item : filters) {
            if (item.typeId == wanted.typeId && item.filterId == wanted.filterId) {
                return item;
            }
            if (item.filterList != null) {
                FilterItemResult child = find(item.filterList, wanted);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
