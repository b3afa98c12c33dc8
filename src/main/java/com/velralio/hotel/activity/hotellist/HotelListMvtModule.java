package com.velralio.hotel.activity.hotellist;

import android.content.Context;

import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PSGHotelInfo;
import com.velralio.hotel.utils.HotelProjecMarktTools;

public class HotelListMvtModule {

    private static final String PAGE = "hotelListPage";

    public static void trackPsgHotelClick(Context context, String hotelId, PSGHotelInfo info, HotelSearchParam searchParam) {
        InfoEvent event = new InfoEvent();
        event.put("hid", hotelId);
        event.put("hcty", searchParam == null ? "" : searchParam.CityName);
        event.put("loom", info == null ? "" : info.getLoom());
        HotelProjecMarktTools.recordInfoEvent(context, PAGE, "listrecommendhotel", event);
    }

    public static void trackPsgHotelPrice(Context context, HotelSearchParam searchParam, String cityId, double price) {
        InfoEvent event = new InfoEvent();
        event.put("cid", cityId);
        event.put("hcty", searchParam == null ? "" : searchParam.CityName);
        event.put("price", price);
        HotelProjecMarktTools.recordInfoEvent(context, PAGE, "listrecommendhotelprice", event);
    }

    public static void trackSearchRangeClick(Context context, String keyword, FilterItemResult item) {
        InfoEvent event = new InfoEvent();
        event.put("key", keyword);
        event.put("range", item == null ? "" : item.getFilterName());
        HotelProjecMarktTools.recordInfoEvent(context, PAGE, "searchrange", event);
    }
}
