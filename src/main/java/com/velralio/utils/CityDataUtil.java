/*
 * Loads, caches and indexes city lists for the hotel, apartment, flight, taxi and railway screens,
 * and keeps the version numbers that track when the cached lists were rebuilt. The lists this code
 * builds share one three-element shape: element 0 maps a section key (a letter or "热门") to that
 * section's city strings, element 1 holds the keys in display order, and element 2 holds each
 * section's starting row. Hotel and apartment readers try a serialized copy in the app cache
 * directory first and fall back to a bundled raw resource. Writers build the same shape from
 * fastjson input and save it under the cache directory, then copy the stored net version into the
 * local or current version, so the net version has to be saved before the list. The static name
 * maps are filled lazily from the hotel list the first time a name is converted.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.entity.CityInfo;
import com.velralio.entity.railway.PreferentialIntervalInfo;
import com.velralio.hotel.ui.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityDataUtil {

    private static final String TAG = "CityDataUtil";

    /**
     * City name to full pinyin, filled by initName2PyadnPro and searched in reverse by
     * convertCityName; it is static and public, so every caller in the process shares it.
     */
    public static HashMap<String, String>  m_name2pron = new HashMap<String, String>();
    /**
     * City name to short pinyin (jianpin), filled in the same pass as m_name2pron.
     */
    public static HashMap<String, String>  m_name2abbr = new HashMap<String, String>();

    private static ArrayList hotelCities = null;
    private static ArrayList<CityInfo> globalFlightCities = null;


    /**
     * 城市名称到拼音、简拼的映射
     */
    public static void initName2PyadnPro(Context context) {

        // Only element 0 of the hotel list, the section map, is used; each entry string is split
        // as name,pinyin,jianpin,cityId, so "上海,shanghai,sh,<id>" puts shanghai and sh under 上海.
        // Maps are never cleared, so a later call overwrites matching names and keeps any others.
        ArrayList hotelAllCityMap = CityDataUtil.getHotelCitiesData(context);
        if (hotelAllCityMap != null && hotelAllCityMap.size() > 0) {
            Object object = hotelAllCityMap.get(0);
            if (object != null) {
                // Assumes element 0 is a HashMap of section key to a list of Strings, the shape
                // written by saveHotelCities and loadCityData; any other type throws
                // ClassCastException.
                Set<Map.Entry> set = ((HashMap) object).entrySet();
                for (Map.Entry entry : set) {
                    Object cityInfos = entry.getValue();
                    if (cityInfos != null) {
                        ArrayList cityList = (ArrayList) cityInfos;
                        int count = cityList.size();
                        for (int i = 0; i < count; i++) {
                            Object cityInfo = cityList.get(i);
                            // Empty strings are skipped; a null section list is skipped one level
                            // up.
                            if (!TextUtils.isEmpty((String) cityInfo)) {
                                
                                String[] cityinfoArrary = ((String) cityInfo).split(",");
                                // A string with only a name adds nothing, and one with name and
                                // pinyin adds only the pinyin mapping.
                                if (cityinfoArrary != null && cityinfoArrary.length >= 2) {
                                    m_name2pron.put(cityinfoArrary[0], cityinfoArrary[1]);
                                }
                                if (cityinfoArrary != null && cityinfoArrary.length >= 3) {
                                    m_name2abbr.put(cityinfoArrary[0], cityinfoArrary[2]);
                                }
                            }

                        }
                    }
                }
            }

        }

    }

    public static ArrayList getHotelCitiesData(Context context) {
        ArrayList cities = null;
        // The cache copy written by saveHotelCities wins over the bundled resource, so once it
        // exists the resource is not read. getPath() here and File concatenation in
        // saveHotelCities give the same path string.
        Object hotelCitiesData = Utils.restoreObject(context.getCacheDir().getPath() + "/HotelCitiesData");
        if (hotelCitiesData != null) {
            cities = (ArrayList) hotelCitiesData;
        }
        else {
            Object rawHotelCitiesData;
            // Only the resource fallback is guarded; a failure there is logged and the method
            // returns null.
            try {
                rawHotelCitiesData = Utils
                        .restoreObjectByBinarySystem(context.getApplicationContext().getResources().openRawResource(R.raw.hotel_cities_data));
                if (rawHotelCitiesData != null) {
                    cities = (ArrayList) rawHotelCitiesData;
                }

            }
            catch (Exception e) {
                LogWriter.logException(TAG, -2, e);
            }
        }
        // Null when neither source yields data; getCityId checks for this before indexing.
        return cities;
    }
    
    
    /**
     * 从资源文件读取打车机场数据
     */
    public static ArrayList getTaxiAirportData(Context context) {
        // Reads the bundled resource on every call with no cache lookup and no catch, and casts
        // the result straight to ArrayList.
        ArrayList taxiData = (ArrayList) Utils.restoreObjectByBinarySystem(context.getResources().openRawResource(R.raw.taxi_airport_data));
        return taxiData;
    }
    
    public static ArrayList getApartmentCitiesData(Context context) {
        ArrayList rawApartmentCitiesArray = null;
        // Same cache-first, resource-second order as getHotelCitiesData, but with no try/catch, so
        // an exception from the resource read reaches the caller.
        Object apartmentCitiesData = Utils.restoreObject(context.getCacheDir().getPath() + "/ApartmentCitiesData");
        if (apartmentCitiesData != null) {
            rawApartmentCitiesArray = (ArrayList) apartmentCitiesData;
        }
        else {
            Object rawApartmentCitiesData = Utils.restoreObjectByBinarySystem(context.getResources().openRawResource(R.raw.apartment_cities_data));
            if (rawApartmentCitiesData != null) {
                rawApartmentCitiesArray = (ArrayList) rawApartmentCitiesData;
            }
        }
        return rawApartmentCitiesArray;
    }

    /**
     * Separator for the resource lines parsed by loadCityData and for hotel city strings; railway
     * city strings use "',,'" instead.
     */
    private static final String COMMA = ",";

    public static ArrayList getFlightCitiesData(Context context) {
        // Resource only, never cached; the null check returns the same value either way.
        ArrayList rawFlightCitiesData = (ArrayList) Utils.restoreObjectByBinarySystem(context.getResources().openRawResource(R.raw.flight_cities_data));
        if (rawFlightCitiesData != null) {
            return rawFlightCitiesData;
        }
        return null;
    }

    /**
     * 世界航班目的地数据
     */
    public static ArrayList getFlightsNewsAirportData(Context context) {
        // Concatenating the cache File yields its path, so this matches a path built with
        // getPath().
        String saveFlightsAirportPath = context.getCacheDir() + "/FlightsNewsAirportData";
        ArrayList flightsNewsAirportMap = (ArrayList) Utils.restoreObject(saveFlightsAirportPath);
        if (flightsNewsAirportMap != null) {
            return flightsNewsAirportMap;
        }
        else {
            // On a cache miss the resource is parsed and the result saved, so later calls read the
            // cache; a failed parse yields null, which is passed to saveObject and returned.
            flightsNewsAirportMap = loadCityData(context, R.raw.flightsnews_airports);
            Utils.saveObject(saveFlightsAirportPath, flightsNewsAirportMap);
            return flightsNewsAirportMap;
        }

    }

    /**
     * 读取城市数据
     *
     * @param context;
     * @param resId
     *            设定文件
     * @return ArrayList
     */
    public static final ArrayList loadCityData(Context context, int resId) {
        // Keyed by section name; a section header maps to null until its first entry arrives.
        Map<String, ArrayList> map = new HashMap<String, ArrayList>(); // 城市信息
        ArrayList arrayList = null; // 记录头字母
        ArrayList arrayList2 = null; // 记录头下标
        ArrayList data = null;
        InputStream is = null;
        BufferedReader br = null;

        // Format: a line whose first comma field starts with "[" opens a section, e.g. "[A]" gives
        // key "A"; every other line is stored whole, trimmed, under the current key.
        try {
            is = context.getResources().openRawResource(resId);
            br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            arrayList = new ArrayList();
            arrayList2 = new ArrayList();
            int i = 0;
            String key = null;
            String values[] = null;
            String thisLine;
            while ((thisLine = br.readLine()) != null) {
                thisLine = thisLine.trim();
                values = thisLine.split(COMMA);
                if (values[0].startsWith("[")) {
                    // Strips the first and last character of the first field, so "[热门]" becomes
                    // "热门".
                    key = values[0].substring(1, values[0].length() - 1);
                    map.put(key, null);
                    arrayList.add(key);
                    // i counts all lines read so far, headers included, so this is the header's
                    // row in a flat list; for "[A]", "a1", "a2", "[B]" the positions are 0 and 3.
                    arrayList2.add(i);
                }
                else {
                    // Lines before any header go under the null key, which HashMap allows; a blank
                    // line is stored as an empty entry and still counts in i.
                    ArrayList lines = map.get(key);
                    if (lines == null) {
                        lines = new ArrayList();
                    }
                    lines.add(thisLine);
                    map.put(key, lines);
                }
                i++;
            }
            // Result order matches what the other readers expect: map, keys, positions.
            data = new ArrayList();
            data.add(map);
            data.add(arrayList);
            data.add(arrayList2);

            br.close();
            is.close();
        }
        catch (Exception e) {
            // Any failure, such as a missing resource or bad encoding, discards everything parsed
            // so far and returns null.
            data = null;
        }
        return data;
    }

    /**
     * 初始化酒店城市
     */
    public static void saveHotelCities(Object object, Context context) {
        if (!Utils.isEmptyString(object)) {
            // The caller must pass a fastjson JSONObject; updateCityData checks this before
            // calling.
            JSONObject jsonObject = (JSONObject) object;
            // 城市数据
            HashMap<String, ArrayList<String>> mapCitys = new HashMap<String, ArrayList<String>>();
            // 对应城市头字母
            ArrayList<String> arrListCity = new ArrayList<String>();
            // 头字母位置
            ArrayList<Integer> arrList = new ArrayList<Integer>();
            // 热门城市
            JSONArray ary = jsonObject.getJSONArray("hotCities");
            ArrayList<String> citiesAry = null;
            // Last section key seen; both loops share it so each new key opens exactly one section
            // at the point it first appears.
            String sTmp = null;
            // Without hot cities nothing is saved and the stored version is left unchanged, even
            // when allCities is present.
            if (ary == null || ary.size() < 1) {
                return;
            }
            // The hot city count offsets the row positions of the letter sections below.
            int size = ary.size();
            int index = 0;
            for (int i = 0; i < size; i++) {
                if (ary.getJSONObject(i) == null) {
                    continue;
                }
                JSONObject jsonCity = ary.getJSONObject(i);
                String pinYin = jsonCity.getString("pinYin");
                // Every hot city needs pinYin and jianPin, since toLowerCase on the null that
                // fastjson returns for a missing key throws NullPointerException.
                pinYin = pinYin.toLowerCase();
                String jianPin = jsonCity.getString("jianPin");
                jianPin = jianPin.toLowerCase();
                String cityName = jsonCity.getString("cityName");
                String cityId = jsonCity.getString("cityId");

                // Builds "name,pinyin,jianpin,cityId", the format split by initName2PyadnPro and
                // getCityId.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(cityName);
                stringBuffer.append(COMMA).append(pinYin);
                stringBuffer.append(COMMA).append(jianPin);
                stringBuffer.append(COMMA).append(cityId);
                String cityString = stringBuffer.toString();

                String firstZimu = "热门";
                // Only the first non-null hot city opens the "热门" section, and its index (normally
                // 0) becomes that section's row.
                if (!"热门".equals(sTmp)) {
                    mapCitys.put("热门", null);
                    arrListCity.add("热门");
                    arrList.add(i);
                    sTmp = "热门";
                }
                citiesAry = mapCitys.get(firstZimu);
                if (citiesAry == null) {
                    citiesAry = new ArrayList<String>();
                }
                citiesAry.add(cityString);
                mapCitys.put(firstZimu, citiesAry);
            }

            // Missing allCities returns without saving, so the hot cities built above are dropped
            // too.
            ary = jsonObject.getJSONArray("allCities");
            if (ary == null || ary.size() < 1) {
                return;
            }
            for (int i = 0; i < ary.size(); i++) {
                if (ary.getJSONObject(i) == null) {
                    continue;
                }
            }
            int allSize = ary.size();
            for (int i = 0; i < allSize; i++) {
                JSONObject jsonCity = ary.getJSONObject(i);
                if (jsonCity == null) {
                    continue;
                }
                String pinYin = jsonCity.getString("pinYin");
                pinYin = pinYin.toLowerCase();
                String jianPin = jsonCity.getString("jianPin");
                jianPin = jianPin.toLowerCase();
                String cityName = jsonCity.getString("cityName");
                String cityId = jsonCity.getString("cityId");
                // After lowercasing, only abbreviations starting with 'a' to 'z' (char codes 97 to
                // 122) are kept; a city whose jianPin starts with a digit or other character is
                // left out.
                if (TextUtils.isEmpty(jianPin) || jianPin.charAt(0) < 97 || jianPin.charAt(0) > 122) {
                    continue;
                }
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(cityName);
                stringBuffer.append(COMMA).append(pinYin);
                stringBuffer.append(COMMA).append(jianPin);
                stringBuffer.append(COMMA).append(cityId);
                String cityString = stringBuffer.toString();
                String firstZimu = jianPin.substring(0, 1);
                // New section whenever the first letter differs from the previous city's, so
                // allCities must arrive grouped by first letter; a letter that came back later
                // would re-put null, dropping its earlier cities and listing the letter twice.
                if (!firstZimu.equals(sTmp)) {
                    mapCitys.put(firstZimu, null);
                    arrListCity.add(firstZimu);
                    // Row = index in allCities plus the hot city count; with 18 hot cities, a
                    // first "b" city at index 5 gets row 23. Skipped cities still advance i, and
                    // header rows are not counted.
                    index = i + size;
                    arrList.add(index);
                    sTmp = firstZimu;
                }
                citiesAry = mapCitys.get(firstZimu);
                if (citiesAry == null) {
                    citiesAry = new ArrayList<String>();
                }
                citiesAry.add(cityString);
                mapCitys.put(firstZimu, citiesAry);
            }
            // Same three-element shape as loadCityData, saved to the path getHotelCitiesData reads
            // first.
            ArrayList<Object> arrayList = new ArrayList<Object>();
            arrayList.add(mapCitys);
            arrayList.add(arrListCity);
            arrayList.add(arrList);
            String saveHotelCityPath = context.getCacheDir() + "/HotelCitiesData";
            // After this save the stored net version becomes the current version, so
            // saveHotelCityListNetVersion must already have stored the newest net version.
            Utils.saveObject(saveHotelCityPath, arrayList);
            // 更新缓存文件版本号
            saveHotelCityListCurrentVersion(context, getHotelCityListNetVersion(context));
        }

    }

    /**
     * Walks every section, the hot section included, and returns the cityId of the first entry
     * whose name is a prefix of cityName; "上海市" matches an entry named "上海". HashMap order decides
     * which match wins when several entries fit.
     */
    public static String getCityId(Context context, String cityName) {
        ArrayList cities = getHotelCitiesData(context);
        if (cities == null || cities.isEmpty() || TextUtils.isEmpty(cityName)) {
            // Empty string, not null, for missing data or an empty name.
            return "";
        }
        for (ArrayList<String> group : ((HashMap<String, ArrayList<String>>) cities.get(0)).values()) {
            // A section whose value is still null is treated as empty.
            for (String city : group == null ? new ArrayList<String>() : group) {
                String[] parts = city.split(COMMA);
                // Needs all four fields; entries without an id are passed over.
                if (parts.length > 3 && cityName.startsWith(parts[0])) {
                    return parts[3];
                }
            }
        }
        return "";
    }

    /**
     * Version of the saved hotel list; 0 when never saved.
     */
    public static int getHotelCityListLocalVersion(Context context) {
        int version = 0;
        SharedPreferences preferences = context.getSharedPreferences("fileName_CityDataUtil", Context.MODE_PRIVATE);
        version = preferences.getInt("CurrentVersion", 0);
        return version;
    }

    /**
     * Separate preferences file holding the SkipGlobalCity version and the skipGlobalHotelCityList
     * value that checkSkipGlobalCityVersion resets.
     */
    public static SharedPreferences getGlobalHotelCityPreferences(Context context) {
        return context.getSharedPreferences("getSkipGlobalHotelCityList", Context.MODE_PRIVATE);
    }

    /**
     * Latest hotel city version reported by the server; 0 when never saved.
     */
    public static int getHotelCityListNetVersion(Context context) {
        int version = 0;
        SharedPreferences preferences = context.getSharedPreferences("fileName_CityDataUtil", Context.MODE_PRIVATE);
        version = preferences.getInt("netVersion", 0);
        return version;
    }

    /**
     * 保存/更新 城市版本号
     */
    public static void saveHotelCityListNetVersion(Context context, JSONObject jsonObject) {
        if (!Utils.isEmptyString(jsonObject)) {
            // jsonobject 去掉"."
            JSONArray jsonAry = jsonObject.getJSONArray("DataVersions");
            if (jsonAry == null || jsonAry.size() < 1) {
                return;
            }
            Log.i("SkipGlobalCity", "---------------SkipGlobalCity---------");
            // Every entry is checked, so one response can update both the CityTags version and the
            // SkipGlobalCity data.
            int count = jsonAry.size();
            for (int i = 0; i < count; i++) {
                JSONObject jsonAXml = jsonAry.getJSONObject(i);
                if (jsonAXml == null) {
                    continue;
                }
                if ("CityTags".equals(jsonAXml.getString("DataName"))) {
                    // Dots are removed and the rest parsed as an int: "1.2.3" becomes 123, and
                    // "1.10" becomes 110 while "1.9" becomes 19. A missing version throws
                    // NullPointerException, and a non-numeric one throws NumberFormatException.
                    String netVersionTemp = (jsonAXml.getString("CurrentVersion")).replace(".", "");
                    int netVersion = Integer.valueOf(netVersionTemp);
                    SharedPreferences preferences = context.getSharedPreferences("fileName_CityDataUtil", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("netVersion", netVersion);
                    // commit writes synchronously, so the value is on disk before saveHotelCities
                    // reads it back.
                    editor.commit();
                }
                else if ("SkipGlobalCity".equals(jsonAXml.getString("DataName"))) {
                    Log.i("SkipGlobalCity", "SkipGlobalCity");
                    checkSkipGlobalCityVersion(jsonAXml, context);
                }
            }
        }
    }

    private static void checkSkipGlobalCityVersion(JSONObject jsonAXml, Context context) {
        SharedPreferences globalHotelCityPreferences = getGlobalHotelCityPreferences(context);
        SharedPreferences.Editor editor = globalHotelCityPreferences.edit();
        String globalCityVersion = globalHotelCityPreferences.getString("SkipGlobalCity", "");
        // Versions compare as plain strings; any change stores the new version and clears the skip
        // list, so the list saved under the old version is dropped.
        if (!globalCityVersion.equals(jsonAXml.getString("CurrentVersion"))) {
            editor.putString("SkipGlobalCity", jsonAXml.getString("CurrentVersion"));
            editor.putString("skipGlobalHotelCityList", "");
            editor.commit();
        }
    }

    /**
     * 更新当前版本号
     */
    public static void saveHotelCityListCurrentVersion(Context context, int netVersion) {
        // Shares the preferences file and the CurrentVersion key that getHotelCityListLocalVersion
        // reads.
        SharedPreferences preferences = context.getSharedPreferences("fileName_CityDataUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("CurrentVersion", netVersion);
        editor.commit();
    }

    /**
     * 给火车站城市list增加一个热门城市分组,排在最前
     */
    public static void addRailWayHotCity(ArrayList cities) {
        // Changes the given list in place and expects the three-element shape built by
        // saveRailWayCity; calling it twice would add a second "热门" key and position.
        HashMap<String, ArrayList<String>> mapCityTag = (HashMap<String, ArrayList<String>>) cities.get(0);
        ArrayList<String> cityIndex = (ArrayList<String>) cities.get(1);
        ArrayList<Integer> cityIndexPosition = (ArrayList<Integer>) cities
                .get(2);
        ArrayList<String> arrayList = new ArrayList<String>();
        // attention：热门排序时候顺序第一个必须要是 "热门"
        String zimu = "热门";
        cityIndex.add(0, zimu);
        // 城市名称",,"拼音",,"简拼
        arrayList.add(new StringBuffer().append("北京")
                .append("',,'").append("beijing").append("',,'").append("bj")
                .toString());
        arrayList.add(new StringBuffer().append("上海")
                .append("',,'").append("shanghai").append("',,'").append("sh")
                .toString());
        arrayList.add(new StringBuffer().append("广州")
                .append("',,'").append("guangzhou").append("',,'").append("gz")
                .toString());
        arrayList.add(new StringBuffer().append("深圳")
                .append("',,'").append("shenzhen").append("',,'").append("sz")
                .toString());
        arrayList.add(new StringBuffer().append("杭州")
                .append("',,'").append("hangzhou").append("',,'").append("hz")
                .toString());
        arrayList.add(new StringBuffer().append("苏州")
                .append("',,'").append("suzhou").append("',,'").append("sz")
                .toString());
        arrayList.add(new StringBuffer().append("南京")
                .append("',,'").append("nanjing").append("',,'").append("nj")
                .toString());
        arrayList.add(new StringBuffer().append("三亚")
                .append("',,'").append("sanya").append("',,'").append("sy")
                .toString());
        arrayList.add(new StringBuffer().append("厦门")
                .append("',,'").append("xiamen").append("',,'").append("xm")
                .toString());
        arrayList.add(new StringBuffer().append("珠海")
                .append("',,'").append("zhuhai").append("',,'").append("zh")
                .toString());
        arrayList.add(new StringBuffer().append("武汉")
                .append("',,'").append("wuhan").append("',,'").append("wh")
                .toString());
        arrayList.add(new StringBuffer().append("成都")
                .append("',,'").append("chengdu").append("',,'").append("cd")
                .toString());
        arrayList.add(new StringBuffer().append("西安")
                .append("',,'").append("xian").append("',,'").append("xa").toString());
        arrayList.add(new StringBuffer().append("昆明")
                .append("',,'").append("kunming").append("',,'").append("km")
                .toString());
        arrayList.add(new StringBuffer().append("青岛")
                .append("',,'").append("qindao").append("',,'").append("qd")
                .toString());
        arrayList.add(new StringBuffer().append("大连")
                .append("',,'").append("dalian").append("',,'").append("dl")
                .toString());
        arrayList.add(new StringBuffer().append("沈阳")
                .append("',,'").append("shenyang").append("',,'").append("sy")
                .toString());
        arrayList.add(new StringBuffer().append("天津")
                .append("',,'").append("tianjin").append("',,'").append("tj")
                .toString());

        // Eighteen hot entries, the same number saveRailWayCity reserves ahead of its letter
        // sections, so they fill rows 0 to 17.
        mapCityTag.put(zimu, arrayList);
        // Hot section starts at row 0, ahead of the letter positions that already begin at 18.
        cityIndexPosition.add(0, 0);
    }

    /**
     * 保存火车站城市数据
     */
    public static void saveRailWayCity(Object object, Context context) {
        // Start time, used only for the duration logged at the end.
        long time = System.currentTimeMillis();
        if (!Utils.isEmptyString(object)) {
            JSONObject jsonObject = (JSONObject) object;
            ArrayList<CityInfo> arrTempCityInfo = new ArrayList<CityInfo>();
            JSONArray ary = jsonObject.getJSONArray("stations");
            if (ary == null || ary.size() < 1) {
                return;
            }
            for (int i = 0; i < ary.size(); i++) {
                JSONObject jsonCity = ary.getJSONObject(i);

                // Stations without a name, full pinyin or short pinyin are left out.
                if (jsonCity == null || jsonCity == null
                        || StringUtils.isEmpty(jsonCity.getString("stationName"))
                        || StringUtils.isEmpty(jsonCity.getString("stationPY"))
                        || StringUtils.isEmpty(jsonCity.getString("stationPYS"))) {
                    continue;
                }
                CityInfo info = new CityInfo();
                info.setName(jsonCity.getString("stationName"));
                info.setFullLetter(jsonCity.getString("stationPY").toLowerCase());
                info.setSimpleLetter(jsonCity.getString("stationPYS").toLowerCase());
                arrTempCityInfo.add(info);
            }
            // 城市排序
            Collections.sort(arrTempCityInfo);
            // 城市数据
            HashMap<String, ArrayList<String>> mapCityTag = new HashMap<String, ArrayList<String>>();
            // 对应城市头字母
            ArrayList<String> arrListCity = new ArrayList<String>();
            // 头字母位置
            ArrayList<Integer> arrList = new ArrayList<Integer>();
            String sTmp = "";

            // Sorting uses CityInfo's own ordering; the grouping below opens a section whenever
            // the first letter changes, so it assumes that ordering keeps equal first letters
            // together.
            for (int i = 0; i < arrTempCityInfo.size(); i++) {
                if (arrTempCityInfo.get(i) == null
                        || StringUtils.isEmpty(arrTempCityInfo.get(i).getSimpleLetter())
                        || arrTempCityInfo.get(i).getSimpleLetter().length() < 1) {
                    continue;
                }
                // The short pinyin was lowercased above, so section keys are lowercase letters.
                String firstZimu = arrTempCityInfo.get(i).getSimpleLetter().substring(0, 1);
                if (!sTmp.equals(firstZimu)) {
                    mapCityTag.put(firstZimu, null);
                    arrListCity.add(firstZimu);
                    // 前面留出18个热门城市的位置
                    int index = 18 + i;
                    // Example: the first station (i = 0) gets row 18, and a letter first reached
                    // at sorted index 40 gets row 58. Only station rows are counted, not headers.
                    arrList.add(index);
                    sTmp = firstZimu;
                }
                // 城市名称",,"拼音",,"简拼
                ArrayList<String> arrListCityGrow = mapCityTag.get(firstZimu);
                if (arrListCityGrow == null) {
                    arrListCityGrow = new ArrayList<String>();
                }
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(arrTempCityInfo.get(i).getName());
                stringBuffer.append("',,'").append(arrTempCityInfo.get(i).getFullLetter());
                stringBuffer.append("',,'").append(arrTempCityInfo.get(i).getSimpleLetter());
                // "name',,'fullpinyin',,'shortpinyin", the same format addRailWayHotCity uses.
                String cityInfo = stringBuffer.toString();
                arrListCityGrow.add(cityInfo);
                mapCityTag.put(firstZimu, arrListCityGrow);
            }
            ArrayList<Object> arrReturn = new ArrayList<Object>();
            arrReturn.add(mapCityTag);
            arrReturn.add(arrListCity);
            arrReturn.add(arrList);
            // Saved under its own cache file; right after this the railway net version is copied
            // to the local version, so saveRailWayCityNetVersion should run first.
            String railWayCityPath = context.getCacheDir() + "/RailwayCityData";
            Utils.saveObject(railWayCityPath, arrReturn);// 保存城市
            // 更新缓存文件版本号
            saveRailWayCityLocalVersion(context, getRailWayCityNetVersion(context));
            long lastTime = System.currentTimeMillis();
            // Logs the build and save time in milliseconds.
            Log.i("railway", "useTime = " + (lastTime - time));

        }

    }

    public static int getRailWayCityLocalVersion(Context context) {
        // Defaults to -1, while the net version defaults to 0, so with nothing stored the two
        // already differ.
        int version = -1;
        SharedPreferences preferences = context.getSharedPreferences("fileName_ReailWayCityLocalDataUtil", Context.MODE_PRIVATE);
        version = preferences.getInt("localVersion", -1);
        return version;
    }

    public static int getRailWayCityNetVersion(Context context) {
        int version = 0;
        SharedPreferences preferences = context.getSharedPreferences("fileName_ReailWayCityNetDataUtil", Context.MODE_PRIVATE);
        version = preferences.getInt("netVersion", 0);
        return version;
    }

    /**
     * 保存/更新 城市版本号
     */
    public static void saveRailWayCityNetVersion(Context context, JSONObject jsonObject) {
        // Only the TrainStationList entry is read, and the method returns at the first one found.
        if (!Utils.isEmptyString(jsonObject)) {
            JSONArray jsonAry = jsonObject.getJSONArray("DataVersions");
            if (jsonAry == null || jsonAry.size() < 1) {
                return;
            }
            int count = jsonAry.size();
            JSONObject jsonAXml = null;
            for (int i = 0; i < count; i++) {
                jsonAXml = jsonAry.getJSONObject(i);
                if (jsonAXml == null) {
                    continue;
                }
                if ("TrainStationList".equals(jsonAXml.getString("DataName"))) {
                    // Same dot-stripping parse as the hotel version: "2.0.1" becomes 201.
                    String netVersionTemp = (jsonAXml.getString("CurrentVersion")).replace(".", "");
                    int netVersion = Integer.valueOf(netVersionTemp);
                    SharedPreferences preferences = context.getSharedPreferences("fileName_ReailWayCityNetDataUtil", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("netVersion", netVersion);
                    editor.commit();
                    return;
                }
            }
        }
    }

    /**
     * 更新当前版本号
     */
    public static void saveRailWayCityLocalVersion(Context context, int netVersion) {
        // Local and net railway versions live in separate preferences files under different keys.
        SharedPreferences preferences = context.getSharedPreferences("fileName_ReailWayCityLocalDataUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("localVersion", netVersion);
        editor.commit();
    }

    /**
     * 排序后保存优惠区间城市数据
     */
    @SuppressWarnings("unchecked")
    public static void savePreferentialIntervalCity(List<PreferentialIntervalInfo> arrayList, Context context) {
        // Sorts the caller's list in place using PreferentialIntervalInfo's ordering, so the
        // caller sees the new order as well as the saved file.
        String railwayIntervalPath = context.getCacheDir() + "/RailwayPreferentialIntervalCityData";
        Collections.sort(arrayList);
        Utils.saveObject(railwayIntervalPath, arrayList);
    }

    public static boolean isRailwayDataFromCacheDir(Context context) {
        // False until saveRailwayDataSource stores a value.
        SharedPreferences preferences = context.getSharedPreferences("RailwayCityDataFrom", Context.MODE_PRIVATE);
        return preferences.getBoolean("isCacheDir", false);
    }

    public static void saveRailwayDataSource(Context context, boolean isFromCache) {
        SharedPreferences preferences = context.getSharedPreferences("RailwayCityDataFrom", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isCacheDir", isFromCache);
        editor.commit();
    }

    public static String getStudentPreferentialVersion(Context context) {
        String version = null;
        // Null when no version has been saved yet.
        SharedPreferences preferences = context.getSharedPreferences("fileName_StudentPreferentialCityUtil", Context.MODE_PRIVATE);
        version = preferences.getString("CurrentPreferentialVersion", null);
        return version;
    }

    /**
     * 保存/更新 城市版本号
     */
    public static void saveStudentPreferentialVersion(Context context, String netPreferentialVersion) {
        SharedPreferences preferences = context.getSharedPreferences("fileName_StudentPreferentialCityUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CurrentPreferentialVersion", netPreferentialVersion);
        editor.commit();
    }

    /**
     * 动态设置一段文字的颜色、字体大小
     */
    public static void setSpecialTextColorAndSize(Context context, TextView resultTx, int index, int endIndex) {
        // The TextView's text must already be Spannable, or this cast throws ClassCastException;
        // index and endIndex must satisfy 0 <= index <= endIndex <= length, or setSpan throws.
        Spannable WordtoSpan = (Spannable) resultTx.getText();
        // 设置字体颜色
        WordtoSpan.setSpan(new ForegroundColorSpan(Color.GRAY), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体大小
        WordtoSpan.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 14.0F)), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static String convertCityName(Context context, String cityEn) {
        // Fills the name maps on first use; if the hotel list cannot be loaded they stay empty and
        // this runs again on every call.
        if (m_name2pron.isEmpty()) {
            initName2PyadnPro(context);
        }
        // Removes spaces and lowercases, so "San Ya" becomes "sanya" and matches the pinyin stored
        // for 三亚.
        String pron = cityEn == null ? "" : cityEn.replace(" ", "").toLowerCase();
        // Linear reverse lookup; if several names share one pinyin, whichever HashMap iteration
        // reaches first is returned.
        for (Map.Entry<String, String> entry : m_name2pron.entrySet()) {
            if (pron.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        // No match returns the input unchanged, null included.
        return cityEn;
    }

    /**
     * 港澳台地名映射到所属城市
     */
    public static String getTrueCityOfGAT(String city){
    	
		// Rebuilt on every call; lookup is exact, so a name not listed here returns null.
		HashMap<String, String> cityList = new HashMap<String, String>();

		// Taiwan places map to a county or city followed by "（台湾）" in full-width parentheses.
		cityList.put("七美屿", "澎湖（台湾）");
		cityList.put("嘉义", "嘉义（台湾）");
		cityList.put("绿岛", "台东（台湾）");
		cityList.put("花莲", "花莲（台湾）");
		cityList.put("金门县", "金门（台湾）");
		cityList.put("兰屿", "台东（台湾）");
		cityList.put("马公", "澎湖（台湾）"); 
		cityList.put("屏东","屏东（台湾）");
		cityList.put("台东","台东（台湾）");
		cityList.put("彰化","彰化（台湾）");
		cityList.put("望安","澎湖（台湾）");
		cityList.put("桃园","桃园（台湾）");
		cityList.put("枋寮","屏东（台湾）");
		cityList.put("中坜","桃园（台湾）");
		cityList.put("宜兰","宜兰（台湾）");
		cityList.put("恒春","屏东（台湾）");
		cityList.put("斗六","云林（台湾）");
		cityList.put("鹿野","台东（台湾）");
		cityList.put("关山","台东（台湾）");
		cityList.put("基隆","基隆（台湾）");
		cityList.put("玉里","花莲（台湾）");
		cityList.put("苗栗","苗栗（台湾）");
		cityList.put("日月潭","南投（台湾）");
		cityList.put("南投","南投（台湾）");
		cityList.put("满洲","屏东（台湾）");
		cityList.put("守峰","花莲（台湾）");
		cityList.put("阿里山","嘉义（台湾）");
		cityList.put("谷关","台中（台湾）");
		cityList.put("鹿港","彰化（台湾）");
		cityList.put("武陵","南投（台湾）");
		cityList.put("埔里","南投（台湾）");
		cityList.put("东埔","南投（台湾）");
		cityList.put("太鲁阁峡谷","花莲（台湾）");
		cityList.put("礁溪","宜兰（台湾）");
		cityList.put("头城","宜兰（台湾）");
		cityList.put("罗东","宜兰（台湾）");
		cityList.put("伍杰","宜兰（台湾）");
		cityList.put("北投","台北（台湾）");
		cityList.put("古坑","云林（台湾）");
		cityList.put("南竿","连江（台湾）");
		cityList.put("北竿","连江（台湾）");
		cityList.put("大园乡","桃园（台湾）");
		cityList.put("竹南","苗栗（台湾）");
		cityList.put("琉球","屏东（台湾）");
		cityList.put("芦竹","桃园（台湾）");
		cityList.put("平镇","桃园（台湾）");
		cityList.put("龟山","桃园（台湾）");
		cityList.put("庄尾","宜兰（台湾）");
		cityList.put("卑南","台东（台湾）");
		cityList.put("秀林","花莲（台湾）");
		cityList.put("仁爱","南投（台湾）");
		cityList.put("鱼池","南投（台湾）");
		cityList.put("信义","南投（台湾）");
		cityList.put("鹿谷","南投（台湾）");
		cityList.put("梅山","嘉义（台湾）");
		cityList.put("竹北","新竹（台湾）");
		cityList.put("池上","台东（台湾）");
		cityList.put("关西","新竹（台湾）");
		cityList.put("车埕","屏东（台湾）");
		cityList.put("八里","八里（台湾）");
		cityList.put("龙潭","桃园（台湾）");
		cityList.put("晋城","金门（台湾）");
		cityList.put("金门岛","金门（台湾）");
		cityList.put("连江县","连江（台湾）");
		cityList.put("澎湖县","澎湖（台湾）");
		cityList.put("屏东县","屏东（台湾）");
		cityList.put("垦丁国家公园","屏东（台湾）");
		cityList.put("台南","台南（台湾）");
		cityList.put("嘉义","嘉义（台湾）");
		cityList.put("云林县","云林（台湾）");
		cityList.put("彰化县","彰化（台湾）");
		cityList.put("南投县","南投（台湾）");
		cityList.put("苗栗县","苗栗（台湾）");
		cityList.put("桃园县","桃园（台湾）");
		cityList.put("新北市","台北（台湾）");
		cityList.put("宜兰县","宜兰（台湾）");
		cityList.put("花莲县","花莲（台湾）");
		cityList.put("台东县","台东（台湾）");
		cityList.put("绿岛","台东（台湾）");
		cityList.put("兰屿","台东（台湾）");
		cityList.put("大湖乡","苗栗（台湾）");
		
		
		// Hong Kong districts, streets and sights all map to 香港.
		cityList.put("香港","香港");
		cityList.put("九龙","香港");
		cityList.put("长洲","香港");
		cityList.put("沙田","香港");
		cityList.put("赤柱","香港");
		cityList.put("香港仔","香港");
		cityList.put("柴湾","香港");
		cityList.put("鲗鱼涌","香港");
		cityList.put("黄竹坑","香港");
		cityList.put("浅水湾","香港");
		cityList.put("油麻地","香港");
		cityList.put("深水埗","香港");
		cityList.put("海港城","香港");
		cityList.put("屯门","香港");
		cityList.put("粉岭","香港");
		cityList.put("荔枝角","香港");
		cityList.put("宝莲","香港");
		cityList.put("愉景湾","香港");
		cityList.put("坪洲","香港");
		cityList.put("大澳村","香港");
		cityList.put("锦田","香港");
		cityList.put("落马洲","香港");
		cityList.put("南丫岛","香港");
		cityList.put("薄扶林","香港");
		cityList.put("油塘","香港");
		cityList.put("坚尼地城","香港");
		cityList.put("何文田","香港");
		cityList.put("半山","香港");
		cityList.put("上环","香港");
		cityList.put("西湾河","香港");
		cityList.put("筲箕湾","香港");
		cityList.put("坑口","香港");
		cityList.put("荃湾","香港");
		cityList.put("跑马地","香港");
		cityList.put("青衣","香港");
		cityList.put("大角咀","香港");
		cityList.put("沙田围","香港");
		cityList.put("西贡","香港");
		cityList.put("九龙塘","香港");
		cityList.put("葵涌","香港");
		cityList.put("长沙湾","香港");
		cityList.put("梅窝","香港");
		cityList.put("香港","香港");
		cityList.put("黄金海岸","香港");
		cityList.put("天后","香港");
		cityList.put("黄泥涌峡","香港");
		cityList.put("元朗","香港");
		cityList.put("离岛","香港");
		cityList.put("新界","香港");
		cityList.put("东涌","香港");
		cityList.put("香港岛","香港");
		cityList.put("赤腊角","香港");
		cityList.put("马湾","香港");
		cityList.put("汀九","香港");
		cityList.put("天水围","香港");
		cityList.put("数码港","香港");
		cityList.put("太古","香港");
		cityList.put("大屿山","香港");
		cityList.put("南区","香港");
		cityList.put("油尖旺","香港");
		cityList.put("西九龙","香港");
		cityList.put("香港东区","香港");
		cityList.put("东九龙","香港");
		cityList.put("维多利亚港","香港");
		cityList.put("石澳","香港");
		cityList.put("大埔","香港");
		cityList.put("渣甸坊街市","香港");
		cityList.put("利源街市","香港");
		cityList.put("金鱼街","香港");
		cityList.put("花园街","香港");
		cityList.put("时装街","香港");
		cityList.put("玩具市场","香港");
		cityList.put("鸭寮街","香港");
		cityList.put("太原街玩具市场","香港");
		cityList.put("湾仔道","香港");
		cityList.put("海味街","香港");
		cityList.put("珠宝市场","香港");
		cityList.put("大埔旧墟","香港");
		cityList.put("庙街夜市","香港");
		cityList.put("黄埔新天地","香港");
		cityList.put("汝州街、基隆街和南昌街","香港");
		cityList.put("铜锣湾购物广场","香港");
		cityList.put("猫街","香港");
		cityList.put("索罟湾","香港");
		cityList.put("黄大仙区","香港");
		cityList.put("葵青区","香港");
		cityList.put("新界北","香港");
		cityList.put("石澳郊野公园","香港");
		cityList.put("尖沙咀海滨花园","香港");

		// Macau areas all map to 澳门.
		cityList.put("澳门","澳门");
		cityList.put("路氹","澳门");
		cityList.put("路环","澳门");
		cityList.put("氹仔","澳门");
		cityList.put("澳门市中心","澳门");
		cityList.put("新马路","澳门");

		return cityList.get(city);
    	
    }
    


    /**
     * Set by updateCityConfig when the app config announces price ranges newer than the stored
     * ones; the caller then fetches them.
     */
    public static boolean priceRangeUpdateNeeded = false;

    /**
     * Stores the hotel cities that come with the app config ("hotelCities"), if any.
     */
    public static void updateCityData(Context context, JSONObject appConfig) {
        // Anything other than a JSONObject, including a missing key, is ignored; saveHotelCities
        // then also updates the current hotel version.
        Object cities = appConfig.get("hotelCities");
        if (cities instanceof JSONObject) {
            saveHotelCities(cities, context);
        }
    }

    /**
     * Compares the config's price range version with the stored one and keeps the newer.
     */
    public static void updateCityConfig(Context context, JSONObject appConfig) {
        // fastjson's getIntValue gives 0 for a missing key, and 0 is never greater than a stored
        // value, so a missing key leaves nothing to update.
        int version = appConfig.getIntValue("priceRangeVersion");
        SharedPreferences prefs = context.getSharedPreferences("cityConfig", Context.MODE_PRIVATE);
        // Reassigned on every call, so the flag reflects only the most recent config.
        priceRangeUpdateNeeded = version > prefs.getInt("priceRangeVersion", 0);
        if (priceRangeUpdateNeeded) {
            // apply writes in the background; the new value is visible to readers of these
            // preferences at once, while the write to disk completes later.
            prefs.edit().putInt("priceRangeVersion", version).apply();
        }
    }
}
