/*
 * Static helpers for hotel request caching. A request counts as a hotel API call when its name
 * exactly matches an entry in a fixed list of method names. An app id falls back to "1" when the
 * user feature flag is empty. A recommend switch is read from the private "hotel_cache"
 * preferences. The helpers share no mutable state.
 */
package com.velralio.android.hotel.utils;

import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.netmid.api.IHusky;

public class HotelCacheUtils {
    /**
     * Matching against this array is exact and case-sensitive, so a name missing here is treated
     * as a non-hotel method.
     */
    public static final String[] hotelApiMethodNames = new String[]{
            "getHotelProductsByRoomTypeV6",
            "getHotelDetailWithoutProductV6",
            "getHotelDetailWithoutProductInterV6",
            "hotelListV6",
            "hotelListInterV6",
            "keyWordsSuggestV5",
            "getWhatLikedOfDiscoveryChannel",
            "getHotelDestinationSug",
            "getHotelProductsByRoomType",
            "hotelDetailNearbyHotelList",
            "hotelDetailNearbyHotelListInter",
            "getPriceCalendarInHotelDetail",
            "getHotelDestinationSugInter",
            "getHotelProductsByRoomTypeInterV6",
            "keyWordsSuggestInterV5",
            "getDetailAloneSales",
            "getRoomNightPromotionInfo"

    };

    /**
     * 返回相应key-appId，为空时返回"1"
     */
    public static String getAppIdOrDefault() {
        String appId = BaseAppInfoUtil.getUserFeatureFlag();
        if (TextUtils.isEmpty(appId)) {
            return "1";
        } else {
            return appId;
        }
    }

    /**
     * Scans the names in order. husky and its name must both be non-null, because equals is called
     * on the name.
     */
    public static boolean isHotelApiMethod(IHusky husky) {
        String methodName = husky.getName();
        for (int index = 0; index < hotelApiMethodNames.length; index++) {
            if (methodName.equals(hotelApiMethodNames[index])) {
                return true;
            }
        }
        return false;
    }


    public static String getRecommendSwitch() {
        // Returns "1" when the preferences hold no "recommendSwitch" entry.
        return com.velralio.base.BaseApplication.getInstance().getSharedPreferences("hotel_cache", android.content.Context.MODE_PRIVATE).getString("recommendSwitch", "1");
    }
}
