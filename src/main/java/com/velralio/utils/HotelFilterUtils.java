/*
 * Converts a hotel filter object into a fastjson JSONObject and maps a price value onto two
 * different integer scales. The two scales use different boundaries and ranges.
 */
package com.velralio.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.entity.hotel.HotelFilterInfo;

public class HotelFilterUtils {

    /**
     * info must be non-null since its fields are read directly; nested price, region and POI
     * objects go through JSON.toJSON so they are stored as JSON structures.
     */
    public static JSONObject toJson(HotelFilterInfo info) {
        JSONObject object = new JSONObject();
        object.put("typeId", info.typeId);
        object.put("id", info.id);
        object.put("idV4", info.idV4);
        object.put("nameCn", info.nameCn);
        object.put("nameEN", info.nameEN);
        object.put("nameExtCn", info.nameExtCn);
        object.put("nameExtEn", info.nameExtEn);
        object.put("typeNameCn", info.typeNameCn);
        object.put("typeNameEn", info.typeNameEn);
        object.put("hotelNum", info.hotelNum);
        object.put("idCityV4", info.idCityV4);
        object.put("hotelPricePair", JSON.toJSON(info.hotelPricePair));
        object.put("regionInfo", JSON.toJSON(info.regionInfo));
        object.put("poiInfo", JSON.toJSON(info.poiInfo));
        object.put("hasSubNode", info.hasSubNode);
        object.put("showPosition", info.showPosition);
        object.put("introduce", info.introduce);
        object.put("userDistribution", info.userDistribution);
        object.put("parentTypeName", info.parentTypeName);
        object.put("selectMode", info.isSelectMode());
        object.put("uniqueID", info.getUniqueID());
        object.put("paramId", info.getParamId());
        return object;
    }

    /**
     * Upper bounds are inclusive and the result ranges from 1 to 4: 150 gives 1, 151 gives 2, 500
     * gives 3, 501 gives 4.
     */
    public static int toPriceLevel(int priceBucket) {
        if (priceBucket <= 150) {
            return 1;
        }
        if (priceBucket <= 300) {
            return 2;
        }
        if (priceBucket <= 500) {
            return 3;
        }
        return 4;
    }

    /**
     * Bounds are exclusive and the result ranges from 0 to 4: 149 gives 0, 150 gives 1, 499 gives
     * 2, 500 gives 3, 99999 gives 4.
     */
    public static int toPriceBucket(int priceBucket) {
        if (priceBucket < 150) {
            return 0;
        }
        if (priceBucket < 300) {
            return 1;
        }
        if (priceBucket < 500) {
            return 2;
        }
        if (priceBucket < 99999) {
            return 3;
        }
        return 4;
    }
}
