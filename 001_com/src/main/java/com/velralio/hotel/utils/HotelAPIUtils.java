package com.velralio.hotel.utils;

import com.velralio.hotel.constans.HotelAPI;

/**
 * 动态选择请求服务器类型,用于境内外动态切换
 */
public class HotelAPIUtils {

    /**
     * Each getter returns the Inter constant when isInter is true and otherwise the matching
     * non-Inter one. A new endpoint needs both variants so callers can switch between them.
     */
    public static HotelAPI getDestinationSugApi(boolean isInter) {
        return isInter ? HotelAPI.getHotelDestinationSugInter : HotelAPI.getHotelDestinationSug;
    }

    public static HotelAPI getTCDetailListApi(boolean isInter) {
        return isInter ? HotelAPI.gethotelListForTCDetailInter : HotelAPI.gethotelListForTCDetail;
    }
    public static HotelAPI getNearbyHotelListApi(boolean isInter) {
        return isInter ? HotelAPI.hotelDetailNearbyHotelListInter : HotelAPI.hotelDetailNearbyHotelList;
    }

    public static HotelAPI getHotelDetailWithoutProductApi(boolean isInter) {
        return isInter ? HotelAPI.getHotelDetailWithoutProductInterV6 : HotelAPI.getHotelDetailWithoutProductV6;
    }

    public static HotelAPI getProductsByRoomTypeApi(boolean isInter){
        return isInter?HotelAPI.getHotelProductsByRoomTypeInterV6:HotelAPI.getHotelProductsByRoomTypeV6;
    }
    public static HotelAPI getKeyWordsSuggestApi(boolean isInter){
        return isInter?HotelAPI.keyWordsSuggestInterV5:HotelAPI.keyWordsSuggestV5;
    }


    /**
     * V4 and V6 hotel lists are separate endpoints; pick the version the caller's response parsing
     * expects.
     */
    public static HotelAPI getHotelListV4Api(boolean isInter) {
        return isInter?HotelAPI.hotelListInterV4:HotelAPI.hotelListV4;
    }

    public static HotelAPI getHotelListV6Api(boolean isInter) {
        return isInter?HotelAPI.hotelListInterV6:HotelAPI.hotelListV6;
    }
}
