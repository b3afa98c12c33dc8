/*
 * Reads cached hotel preference data and turns it into city and price objects. Price ranges come
 * from a JSON string in the PriceRangeData shared preferences file: getPriceList parses it and
 * picks one city's ranges, and convertRangeData and findOriginPriceByCityId reduce those ranges to
 * a min and max, falling back to 0 to 1000. City entries are built from CityDataUtil's hotel city
 * data, and saved filter preferences are read per user through PreferencesUtil. The enum's single
 * constant gives one shared instance, which holds no fields of its own.
 */
package com.velralio.myelong.activity.preference.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.myelong.activity.preference.entity.CityAndPrice;
import com.velralio.myelong.activity.preference.entity.DestData;
import com.velralio.myelong.activity.preference.entity.HotelFilterPreference;
import com.velralio.myelong.activity.preference.entity.PriceRangeData;
import com.velralio.myelong.activity.preference.entity.PriceRangeInfoList;
import com.velralio.myelong.activity.preference.entity.PriceRangeInfoListResponse;
import com.velralio.myelong.activity.preference.entity.SearchCity;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.PreferencesUtil;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public enum HomePreferenceUtil {
    INSTANCE;

    /**
     * 加载缓存的价格区间数据
     *
     * @param context
     * @return
     */
    public static String loadPriceRangeData(Context context) {
        // Private preferences file named PriceRangeData; a missing key yields an empty string
        // rather than null.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PriceRangeData", Context.MODE_PRIVATE);
        return sharedPreferences.getString("priceRangeData", "");
    }


    /**
     * Builds the searchable city list from the first map returned by CityDataUtil; every value is
     * a list of strings split on commas into name, full pinyin, short pinyin and ID, in that
     * order.
     */
    public List<SearchCity> changeHotelCity2SearchEntity(Context context) {
        List<SearchCity> list1 = new ArrayList<>();
        List<SearchCity> list2 = new ArrayList<>();
        try {
            ArrayList<HashMap<String, ArrayList<String>>> allCity =
                    CityDataUtil.getHotelCitiesData(context);
            if (allCity != null && allCity.size() > 0) {
                HashMap<String, ArrayList<String>> hashMap = allCity.get(0);
                Iterator<Map.Entry<String, ArrayList<String>>> iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<String>> entry = iterator.next();
                    ArrayList<String> cityArray = entry.getValue();
                    int size = cityArray.size();
                    for (int i = 0; i < size; i++) {
                        String cityStr = cityArray.get(i);
                        // For input "A,a,a,1" the parts become name A, pinyins a and a, and ID 1;
                        // a string with fewer than four parts throws and is caught below.
                        String[] cityInfo = cityStr.split(",");
                        SearchCity searchCity = new SearchCity();
                        searchCity.setCityName(cityInfo[0]);
                        searchCity.setCityFullPinYin(cityInfo[1]);
                        searchCity.setCitySimplePinYin(cityInfo[2]);
                        searchCity.setCityId(cityInfo[3]);
                        list1.add(searchCity);
                    }
                }
                // Deduplicates by city ID via SearchCity.equals and hashCode; the HashSet does not
                // keep the source order, so the returned order is unspecified.
                Set<SearchCity> setList = new HashSet<>(list1);
                list2.addAll(setList);
            }
        } catch (Exception e) {
            LogWriter.logException("changeHotelCity2SearchEntity", "", e);
        }
        return list2;
    }

    /**
     * 根据价格区间列表生成城市价格范围：首个区间的minPrice作为最低价，最后一个区间的minPrice作为最高价，
     * 没有价格区间时使用0-1000；城市自带的价格设置优先
     *
     * @param priceRangeData 列表接口中返回的各个价格区间
     * @return
     */
    public CityAndPrice convertRangeData(ArrayList<PriceRangeData> priceRangeData, SearchCity searchCity) {
        CityAndPrice cityAndPrice = new CityAndPrice();
        try {
            // Min comes from the first range's minPrice and max from the last range's minPrice, so
            // ranges with minPrice 0, 150, 300 and 500 give min 0 and max 500; the result follows
            // list order, not the numeric extremes.
            if (priceRangeData != null && priceRangeData.size() > 0) {
                PriceRangeData data = priceRangeData.get(0);
                PriceRangeData maxDataBean = priceRangeData.get(priceRangeData.size() - 1);
                cityAndPrice.max = Integer.valueOf(maxDataBean.getMinPrice());
                cityAndPrice.min = Integer.valueOf(data.getMinPrice());
            } else {
                cityAndPrice.max = 1000;
                cityAndPrice.min = 0;
            }
            /*当前要查询的城市名及id*/
            if(searchCity!=null){
                cityAndPrice.cityName = searchCity.getCityName();
                cityAndPrice.cityId = searchCity.getCityId();
                // The city's own values win when set: max -2 and min 0 count as unset, so a city
                // with max 800 and min 0 yields max 800 with the range-derived min.
                if(searchCity.max != -2){
                    cityAndPrice.max = searchCity.max;
                }
                if(searchCity.min !=0){
                    cityAndPrice.min = searchCity.min;
                }
            }
        } catch (Exception e) {
            Log.e("convertRangeData", "convertRangeData: " + e.toString());
        }
        return cityAndPrice;
    }

    /*
    * 获取指定城市的价格范围
    * */
    public CityAndPrice findOriginPriceByCityId(Context context, String cityId) {
        CityAndPrice cityAndPrice = new CityAndPrice();
        ArrayList<PriceRangeData> priceRangeData = getPriceList(context, cityId);
        try {
            if (priceRangeData != null && priceRangeData.size() > 0) {
                PriceRangeData data = priceRangeData.get(0);
                PriceRangeData maxDataBean = priceRangeData.get(priceRangeData.size() - 1);
                cityAndPrice.max = Integer.valueOf(maxDataBean.getMinPrice());
                cityAndPrice.min = Integer.valueOf(data.getMinPrice());
            } else {
                cityAndPrice.max = 1000;
                cityAndPrice.min = 0;
            }

        } catch (Exception e) {
            Log.e("convertRangeData", "convertRangeData: " + e.toString());
        }
        return cityAndPrice;
    }


    /**
     * Reads the saved filter preferences of the current user, stored as a JSON array under a key
     * ending with the user's getEnUid value.
     */
    public List<HotelFilterPreference> getHotelFilterPreferenceList() {
        String userEnId = User.getInstance().getEnUid();
        String key = "com.dp.android.elong.preference." + userEnId;
        String value = PreferencesUtil.getString6(key, "");
        List<HotelFilterPreference> list = new ArrayList<>();
        // Returns null both when nothing is stored and when parsing fails, but an empty list for a
        // stored empty array, so callers must handle all three outcomes.
        if (!StringUtils.isBlankString(value)) {
            try {
                JsonArray array = new JsonParser().parse(value).getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    // Each array element is mapped to HotelFilterPreference with a fresh Gson,
                    // passed through the NBSGsonInstrumentation wrapper.
                    HotelFilterPreference bean = NBSGsonInstrumentation.fromJson(new Gson(), array.get(i),
                            HotelFilterPreference.class);
                    list.add(bean);
                }
                return list;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /*
    * 根据城市ID获取价格区间列表
    * */
    public ArrayList<PriceRangeData> getPriceList(Context context, String cityId) {
        String jsonString = HomePreferenceUtil.loadPriceRangeData(context);
        PriceRangeInfoListResponse info = null;
        JSONObject jsonObject = JSON.parseObject(jsonString);
        info = JSON.toJavaObject(jsonObject, PriceRangeInfoListResponse.class);
        if (!StringUtils.isBlankString(cityId)
                && info != null
                && info.getPriceRangeInfoList() != null) {
            for (int j = 0, length = info.getPriceRangeInfoList().size(); j < length; j++) {
                PriceRangeInfoList list = info.getPriceRangeInfoList().get(j);
                if (list != null) {
                    int size = 0;
                    // Null destData counts as zero destinations, so that group is skipped.
                    if (list.getDestData() == null) {
                        size = 0;
                    } else {
                        size = list.getDestData().size();
                    }
                    for (int i = 0; i < size; i++) {
                        DestData data = list.getDestData().get(i);
                        if (data != null && cityId.equals(data.getCityId())) {
                            return info.getPriceRangeInfoList().get(j).getPriceRange();
                        }
                    }
                }
            }
        }
        return null;
    }

}
