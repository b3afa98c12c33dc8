/*
 * Chooses which HotelAPI endpoint a request uses, mostly between a domestic and an international
 * constant picked by a boolean; a few methods just delegate to another selector or return an
 * endpoint's name.
 */
package com.velralio.hotel.utils;

import com.velralio.hotel.constans.HotelAPI;

/**
 * 动态选择请求服务器类型,用于境内外动态切换
 */
public class HotelAPIUtils {

    public static HotelAPI getDestinationSugApi(boolean isInter) {
        return isInter ? HotelAPI.getHotelDestinationSugInter : HotelAPI.getHotelDestinationSug;
    }

    /**
     * isInter true selects the international variant; the same rule holds for each isInter
     * selector here.
     */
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


    public static HotelAPI getHotelListV4Api(boolean isInter) {
        return isInter?HotelAPI.hotelListInterV4:HotelAPI.hotelListV4;
    }

    /**
     * This is the V6 counterpart of getHotelListV4Api; getSearchApi and getGlobalSearchApi choose
     * among these same four list constants.
     */
    public static HotelAPI getHotelListV6Api(boolean isInter) {
        return isInter?HotelAPI.hotelListInterV6:HotelAPI.hotelListV6;
    }

    /**
     * The hotel list search: V6 when isCountry (the list page's own search), V4 otherwise.
     */
    public static HotelAPI getSearchApi(boolean isCountry) {
        return isCountry ? HotelAPI.hotelListV6 : HotelAPI.hotelListV4;
    }

    public static HotelAPI getGlobalSearchApi(boolean isCountry) {
        // Always returns an international list endpoint; isCountry only picks V6 (true) or V4
        // (false).
        return isCountry ? HotelAPI.hotelListInterV6 : HotelAPI.hotelListInterV4;
    }

    /** The V4 list the ranking page parses. */
    public static HotelAPI getHotelListApi(boolean isInter) {
        return getHotelListV4Api(isInter);
    }

    public static HotelAPI getSuggestApi(boolean isInter) {
        // getSuggestApi and getProductApi are plain aliases that forward the flag unchanged.
        return getKeyWordsSuggestApi(isInter);
    }

    public static HotelAPI getProductApi(boolean isInter) {
        return getProductsByRoomTypeApi(isInter);
    }

    public static HotelAPI getHotelDetailApi(boolean isWithoutProduct) {
        // Unlike the others, the flag here picks between two domestic detail endpoints: true gives
        // the V6 without-product one, false gives getHotelDetailWithoutProduct.
        return isWithoutProduct ? HotelAPI.getHotelDetailWithoutProductV6 : HotelAPI.getHotelDetailWithoutProduct;
    }

    /** Endpoint name (for requestWithParams' path form) of the room products of one room type. */
    public static String getRoomProductsUrl(boolean isInter) {
        return getProductsByRoomTypeApi(isInter).getName();
    }
}
