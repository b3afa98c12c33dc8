/*
 * Process-wide singleton holding two city lists: a JSONArray of cities with CityName and CityID
 * fields, and a map of topic cities. The city list loads from a serialized cache file, falling
 * back to a bundled raw resource, and regetCities refreshes it from the server once the saved
 * timestamp is over a day old. Topic cities come from SharedPreferences first, and init starts a
 * server refresh. Both server calls are async JSONAsyncTask requests; onTaskPostExecute tells
 * their responses apart by task id, then stores and persists the new data.
 */
package com.velralio.engine.groupon;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.utils.StringUtils;

import java.util.Map;

/**
 * 广场数据
 */
public class LocalGrouponData implements BaseAsyncTaskListener {
    /**
     * regetCities fetches only when more than 86,400,000 ms have passed since the saved timestamp.
     */
    private static final int REGET_CITIES_TIME = 24 * 60 * 60 * 1000;// 更新城市数据时间间隔（一天）
    public static final String TAG_GROUPON = "GrouponSharePrefrence";
    public static final String TAG_CITIES = "TopicCities";
    public static final String TAG_CITIESSAVETIME = "GrouponCitiesSavedTime";

    /**
     * These ids are passed to JSONAsyncTask.execTask and read back through task.getId() in
     * onTaskPostExecute to route each response.
     */
    private static final int JSONTASK_GETGROUPONCITY = 0;
    private static final int JSONTASK_GETTOPICCITIES = 1;

    private static LocalGrouponData instance = null;
    private SharedPreferences sp;
    private Context context;

    public JSONArray grouponCities;
    private Map<String, String> topicCities;

    private LocalGrouponData() {
    }

    /**
     * The private constructor leaves context and sp unset, so this first call is what binds them
     * to the Globals context and the TAG_GROUPON preferences file. Later calls return the same
     * object.
     */
    public static LocalGrouponData getInstance() {
        if (instance == null) {
            instance = new LocalGrouponData();
            instance.context = Globals.getContext();
            instance.sp = instance.context.getSharedPreferences(TAG_GROUPON,
                    Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * 获取本地二三级城市列表
     *
     * @return
     */
    public JSONArray getCacheCities() {
        // Sources are tried in order: the in-memory array, then the cache file written by
        // saveCitiesData, then the raw resource. Each later source is read only while the array is
        // still null, so the result can still be null if all three yield nothing.
        if (grouponCities == null) {
            grouponCities = (JSONArray) Utils
                    .restoreObject("/data/data/com.velralio.hotel.ui/cacheTopicCities");
        }
        if (grouponCities == null) {
            Object jsonObj = Utils.restoreObjectByBinarySystem(context
                    .getResources().openRawResource(R.raw.groupon_cities));
            if (jsonObj != null) {
                grouponCities = (JSONArray) jsonObj;
            }
        }
        return grouponCities;
    }

    /**
     * 通过城市名称得到城市id
     *
     * @param cityName
     * @return
     */
    public String getCityIdByCityName(String cityName) {
        // An empty array triggers a reload. The scan returns the CityID of the first entry whose
        // CityName equals cityName exactly, or an empty string when none match.
        if (grouponCities == null || grouponCities.size() == 0) {
            getCacheCities();
        }
        JSONObject cityItem;
        for (int i = 0, count = grouponCities.size(); i < count; i++) {
            cityItem = (JSONObject) grouponCities.get(i);
            if (cityItem.getString("CityName").equals(cityName)) {
                return cityItem.getString("CityID");
            }
        }
        return "";
    }

    /**
     * 获取本地广场城市id,判断本地是否含有广场城市
     */
    private void getLocalTopicCities() {
        String saveTopicCity = getTopicCitySF();

        if (!StringUtils.isEmpty(saveTopicCity)) {
            // Map keys are matched by isTopicCityById and values by isTopicCityByName. An empty
            // saved string leaves topicCities as it was.
            topicCities = JSON.parseObject(saveTopicCity, Map.class);
        }
    }

    /**
     * 从本地获取广场城市列表更新时间
     *
     * @return
     */
    private long getSaveCityListTime() {
        // Returns 0 when nothing was ever saved, so the first regetCities call always fetches.
        return sp.getLong(TAG_CITIESSAVETIME, 0);
    }

    /**
     * 获取广场城市列表
     */
    private void getTopicCities() {
        // The saved map loads first so lookups work before the request completes; a successful
        // response then replaces it.
        getLocalTopicCities();

        JSONObject jsonObj = JSONInterfaceManager.getPostRequestParams();
        jsonObj.put("isGetRequest", true);
        JSONAsyncTask.execTask(context, JSONTASK_GETTOPICCITIES,
                AppConstants.SERVER_URL_NEWGROUPON, "getTopicCities", jsonObj, this, 0, 1);
    }

    /**
     * 获取广场城市ID
     */
    private String getTopicCitySF() {
        String saveTopicCities = sp.getString(TAG_CITIES, "");
        return saveTopicCities;
    }

    /**
     * 本地化二三级城市列表
     *
     * @param cities 本地化二三级城市列表
     */
    public void saveCitiesData(JSONArray cities) {
        if (cities != null) {
            // Only a non-null array is written and time-stamped, so a null list keeps the previous
            // cache file and timestamp.
            Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheTopicCities", cities);
            saveGetCityListTime();
        }
    }

    /**
     * 从本地更新广场城市列表时间
     */
    private void saveGetCityListTime() {
        SharedPreferences.Editor sv = sp.edit();
        sv.putLong(TAG_CITIESSAVETIME, System.currentTimeMillis());
        // commit writes synchronously and returns only after the preferences are stored.
        sv.commit();
    }

    /**
     * 本地化广场城市id
     *
     * @param cities
     */
    private void saveTopicCity(String cities) {
        SharedPreferences.Editor sv = sp.edit();
        sv.putString(TAG_CITIES, cities);
        sv.commit();
    }

    @Override
    public boolean ignoreTaskResult(Object... result) {

        return false;
    }

    /**
     * 检查是否需要更新二三级城市列表
     */
    public void regetCities() {
        long getSaveTime = getSaveCityListTime();
        // For a save at time T, a call at T + 86,400,001 ms fetches, but one at exactly T +
        // 86,400,000 does not, because the comparison is strict.
        if (System.currentTimeMillis() - getSaveTime > REGET_CITIES_TIME) {
            JSONObject getCitiesJson = JSONInterfaceManager.getGetRequestParams();
            JSONAsyncTask.execTask(context, JSONTASK_GETGROUPONCITY,
                    AppConstants.SERVER_URL_NEWGROUPON, "searchCityList", getCitiesJson,
                    this, 0, 1);
        }
    }

    @Override
    public void onTaskCancelled(BaseAsyncTask task) {

    }

    @Override
    public void onTaskPostExecute(BaseAsyncTask task, Object result) {
        // Responses that are null or flagged IsError or jsonHelperError are dropped without
        // touching stored data.
        if (result == null) {
            return;
        }
        JSONObject obj = (JSONObject) result;
        if (obj.getBooleanValue("IsError") || obj.getBooleanValue("jsonHelperError")) {
            return;
        }
        // The raw string is saved before parsing so the next start can rebuild the map through
        // getLocalTopicCities; a missing key or an empty value changes nothing.
        if (task.getId() == JSONTASK_GETTOPICCITIES && obj.containsKey(TAG_CITIES)) {
            String topicCity = obj.getString(TAG_CITIES);
            if (!StringUtils.isEmpty(topicCity)) {
                saveTopicCity(topicCity);
                topicCities = JSON.parseObject(topicCity, Map.class);
            }
        } else if (task.getId() == JSONTASK_GETGROUPONCITY) {
            // If CityList is absent the field becomes null and saveCitiesData skips writing. The
            // timestamp below is still refreshed, so the next fetch waits another day.
            grouponCities = obj.getJSONArray("CityList");
            saveCitiesData(grouponCities);
            saveGetCityListTime();
        }

    }

    @Override
    public void onTaskPreExecute(BaseAsyncTask task) {

    }

    @Override
    public void onTaskProgressUpdate(BaseAsyncTask task, Object object) {

    }

    @Override
    public ICustomDialog getLoadingDialog() {
        return null;
    }

    @Override
    public ICustomDialog getTimeoutDialog() {
        return null;
    }

    /**
     * Cached cities load synchronously, then the topic-city request starts; regetCities is
     * separate and is not called here.
     */
    public void init() {
        getCacheCities();
        getTopicCities();
    }

    /**
     * 根据城市id返回是否属于广场城市
     *
     * @param cid
     * @return
     */
    public boolean isTopicCityById(String cid) {
        // Loads the saved map on demand, and gives false when neither memory nor preferences hold
        // topic cities.
        if (topicCities == null) {
            getLocalTopicCities();
        }
        return topicCities != null && topicCities.containsKey(cid);
    }

    /**
     * 根据城市名称返回是否属于广场城市
     *
     * @param cname
     * @return
     */
    public boolean isTopicCityByName(String cname) {
        // Same loading and null handling as isTopicCityById, but the name is matched against the
        // map's values.
        if (topicCities == null) {
            getLocalTopicCities();
        }
        return topicCities != null && topicCities.containsValue(cname);
    }
}
