package com.velralio.utils;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

/**
 * The one-line address shown for a location fix.
 */
public class BDlocationDetail {

    private static final BDlocationDetail INSTANCE = new BDlocationDetail();

    public static BDlocationDetail getInstance() {
        return INSTANCE;
    }

    /** Province (when not the city itself), city, district, street and number. */
    public String formatAddress(BDLocation location) {
        if (location == null || location.getAddress() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String province = location.getProvince();
        String city = location.getCity();
        if (!TextUtils.isEmpty(province) && !province.equals(city)) {
            sb.append(province);
        }
        append(sb, city);
        append(sb, location.getDistrict());
        append(sb, location.getStreet());
        append(sb, location.getStreetNumber());
        return sb.toString();
    }

    /** District, street and number: the host travel app shows the address without province and city. */
    public String formatTongchengAddress(BDLocation location) {
        if (location == null || location.getAddress() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        append(sb, location.getDistrict());
        append(sb, location.getStreet());
        append(sb, location.getStreetNumber());
        return sb.toString();
    }

    public String getAddress(BDLocation location) {
        return formatAddress(location);
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            sb.append(part);
        }
    }
}
