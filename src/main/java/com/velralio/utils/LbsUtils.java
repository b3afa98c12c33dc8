/*
 * Loads the hotel city list, preferring cached JSON in preferences over a bundled raw file, and
 * returns it as three parallel parts. matchCityName uses the city map from that list to turn a
 * located city name into the matching catalogue name by prefix. Also checks whether location
 * providers are on and whether a permission is granted. A provider check that fails records a
 * system-limited error on the location manager.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.velralio.LocError;
import com.velralio.hotel.CityInfo;
import com.velralio.hotel.HotelCityData;
import com.google.gson.Gson;
import com.qualerel.location.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 获取定位信息Utils
 */
class LbsUtils {

    private static final String TAG = "LbsUtils";

    /**
     * 获取城市列表
     */
    public static ArrayList loadCityLists(Context mContext, boolean isIhotel) {
        try {

            // Starts from an empty object so that, if both sources are missing, the header check
            // below returns null.
            HotelCityData data = new HotelCityData();
            String jsonCity;

            // 城市文件
            if (isIhotel) {
                jsonCity = readRawResource(mContext,
                        R.raw.need_ihotel_cities_data);
            } else {
                jsonCity = readRawResource(mContext,
                        R.raw.need_hotel_cities_data);
            }
            Gson gson = new Gson();

            // readRawResource returns an empty string on failure, and Gson yields null for empty
            // input, leaving data null unless preferences override it.
            if (jsonCity != null)
                data = gson.fromJson(jsonCity, HotelCityData.class);

            // 判断SharedPreferences 中是否有缓存数据
            String prefCity;

            // 获取城市SharedPreferences
            if (isIhotel) {
                prefCity = CommonPrefUtil.getString(mContext,
                        "/IHotelCitiesData");
            } else {
                prefCity = CommonPrefUtil.getString(mContext,
                        "/NewHotelCitiesData");
            }
            // Cached preference data, when present, replaces the bundled file entirely.
            if (!TextUtils.isEmpty(prefCity))
                data = gson.fromJson(prefCity, HotelCityData.class);

            if (data == null || data.getHeaders() == null
                    || data.getHeaders().size() <= 0)
                return null;

            // 第一个集合返回城市
            // 第二个集合返回城市索引
            // 第三个集合返回城市位置索引
            ArrayList cityLists = new ArrayList<>();
            cityLists.add(data.getCitys());
            cityLists.add(data.getHeaders());
            cityLists.add(data.getHeadersIndex());
            return cityLists;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }

    /**
     * 对城市匹配，相似城市
     */
    public static final String matchCityName(Context context, String city) {
        if (context == null || TextUtils.isEmpty(city)) {
            return city;
        }
        // Removes every occurrence of the character 市 before matching, so "北京市" is matched as
        // "北京".
        String cityKey = city.replace("市", "");
        cityKey = cityKey.trim();
        ArrayList dataList = loadCityLists(context, false);
        if (dataList == null || dataList.size() <= 0) {
            return city;
        }
        Map<String, ArrayList<CityInfo>> cityMap = (Map<String, ArrayList<CityInfo>>) dataList
                .get(0);
        // A null city map returns an empty string, unlike the other early exits, which return the
        // input unchanged.
        if (cityMap == null) {
            return "";
        }
        Set<Entry<String, ArrayList<CityInfo>>> set = cityMap.entrySet();
        Iterator<Entry<String, ArrayList<CityInfo>>> iterator = set.iterator();

        while (iterator.hasNext()) {
            Entry<String, ArrayList<CityInfo>> elem = iterator.next();
            ArrayList<CityInfo> cityInfos = elem.getValue();
            int size = cityInfos.size();
            for (int i = 0; i < size; i++) {
                String name = cityInfos.get(i).getName();
                String itemString = name;
                // Names are cut at the first ASCII or full-width opening parenthesis, so
                // "北京(Beijing)" becomes "北京" before comparison.
                if (name.contains("(")) {
                    itemString = name.substring(0,
                            name.indexOf("("));
                }
                if (itemString.contains("（")) {
                    itemString = itemString.substring(0,
                            itemString.indexOf("（"));
                }
                if (TextUtils.isEmpty(itemString)) {
                    continue;
                }
                // Returns the first catalogue name that starts with the key, in the map's
                // iteration order; with no match the original input is returned.
                if (itemString.startsWith(cityKey)) {
                    return itemString;
                }
            }
        }
        return city;
    }

    public static String readRawResource(Context context, int resId)
            throws IOException {
        String str = "";
        InputStream stream = null;
        try {
            stream = context.getResources().openRawResource(resId);
            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8; any failure yields an empty string.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            str = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        } finally {
            if (stream != null)
                stream.close();
        }
        return str;
    }

    /**
     * 判断系统定位服务是否可用
     */
    public static boolean isLocationEnabled(Context context) {
        if (context != null) {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Only when both the network and GPS providers are off is the error recorded and
                // false returned; a null context or manager counts as enabled.
                if (!locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        && !locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    BDLocationManager.getInstance().setLocError(
                            LocError.SystemLimited);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断APP权限是否可用
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context is treated as granted.
        if (context == null) {
            return true;
        }
        int state = ContextCompat.checkSelfPermission(context, permission);
        return (state == PackageManager.PERMISSION_GRANTED);
    }
}
